/* Stand-in for Google Play's billing service (In-app Billing v3, bound with action
 * "com.android.vending.billing.InAppBillingService.BIND", package "com.android.vending"). It answers as Play does for
 * an unpaid user: billing supported, nothing owned, every purchase not completed (user cancelled). Only a test's own
 * call to ownSubscription() gives it an owned subscription. Under Robolectric the test base hands an instance to
 * ShadowApplication.setComponentNameAndServiceForBindServiceForIntent. */
package com.android.vending.billing

import android.os.Bundle

class PlayBillingService : IInAppBillingService.Stub() {

    override fun isBillingSupported(apiVersion: Int, packageName: String?, type: String?) = if (apiVersion >= 3) 0 else 3

    /** The user cancels on Play's purchase screen: RESPONSE_CODE 1 (USER_CANCELED). */
    override fun getBuyIntent(apiVersion: Int, packageName: String?, sku: String?, type: String?, developerPayload: String?) =
        Bundle().apply { putInt("RESPONSE_CODE", 1) }

    override fun getPurchases(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?) = Bundle().apply {
        val subs = if (type == "subs") owned else emptyMap()
        putInt("RESPONSE_CODE", 0)
        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(subs.keys))
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(subs.values.map { it.first }))
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(subs.values.map { it.second }))
    }

    companion object {
        private val owned = LinkedHashMap<String, Pair<String, String>>()

        /** For tests only: Play reports [sku] as an owned subscription with this purchase JSON and its signature. */
        @JvmStatic fun ownSubscription(sku: String, purchaseJson: String, signature: String) { owned[sku] = purchaseJson to signature }

        /** For tests only: nothing owned again. */
        @JvmStatic fun clearOwned() = owned.clear()
    }
}
