/*
 * Tracks whether the user holds an in-app subscription. prepare either marks the user subscribed
 * at once or builds an IabHelper, runs its setup and, on success, queries the inventory
 * asynchronously. The inventory listener checks the monthly ID, then the yearly one, through
 * verifySubscription, and then sets prepared. verifySubscription updates isSubscribed and
 * subscriptionTimestamp and posts SubscriptionStatusRefresh on the bus for a valid purchase.
 * launchDialog shows SubscriptionDialog only after a successful query, and getInstance hands out
 * one shared controller.
 */
package cz.galrirex.ekstraklasa.controllers

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.bus.events.SubscriptionStatusRefresh
import cz.galrirex.ekstraklasa.inapp.utils.IabHelper
import cz.galrirex.ekstraklasa.inapp.utils.IabResult
import cz.galrirex.ekstraklasa.inapp.utils.Inventory
import cz.galrirex.ekstraklasa.inapp.utils.Purchase
import cz.galrirex.ekstraklasa.ui.dialogs.SubscriptionDialog
import cz.galrirex.ekstraklasa.utils.Utils

class SubscriptionController(var context: Context) {
    var isSubscribed: Boolean = false
        private set
    lateinit var purchaseInfo: Purchase
    /**
     * Stays 0 until setup succeeds, is reset to -1 before the query, and then holds the purchase
     * time of the last valid purchase found.
     */
    var subscriptionTimestamp: Long = 0

    private var mHelper: IabHelper? = null
    /**
     * Becomes true only when an inventory query succeeds, and launchDialog depends on it.
     */
    private var prepared = false

    fun prepare() {
        // In this branch no helper is created and prepared stays false, so launchDialog still
        // shows the error toast.
        if (Utils.isManta()) {
            isSubscribed = true
        } else {
            mHelper = IabHelper(context, BASE64ENCODEDPUBLICKEY)
            mHelper!!.enableDebugLogging(false)

            mHelper!!.startSetup(object : IabHelper.OnIabSetupFinishedListener {
                override fun onIabSetupFinished(result: IabResult) {
                    Log.i("EKSTRAKLASA", "Setup finished.")
                    if (!result.isSuccess()) {
                        Log.i("EKSTRAKLASA", "Billing setup fail")
                    } else if (mHelper == null) {
                        return
                    } else {
                        Log.i("EKSTRAKLASA", "Setup successful. Querying inventory.")
                        // Clears the status before querying, so an old value does not outlive a
                        // new query; -1 marks that no purchase time is known.
                        isSubscribed = false
                        subscriptionTimestamp = -1

                        try {
                            // The result arrives in mGotInventoryListener; an exception here is
                            // only printed, and prepared stays false.
                            mHelper!!.queryInventoryAsync(mGotInventoryListener)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    fun setSubscriptionStatus(status: Boolean) {
        isSubscribed = status
    }


    private var mGotInventoryListener: IabHelper.QueryInventoryFinishedListener = object : IabHelper.QueryInventoryFinishedListener {
        override fun onQueryInventoryFinished(result: IabResult, inv: Inventory?) {
            Log.i("EKSTRAKLASA", "Query subscription finished.")

            if (mHelper == null) return

            // On failure prepared stays false, so launchDialog shows the connection error toast.
            if (result.isFailure()) {
                return
            }

            Log.i("EKSTRAKLASA", "Query subscription was successful.")

            // The monthly ID is checked first and the yearly one only if the monthly check fails,
            // so a valid monthly purchase ends the search.
            isSubscribed = verifySubscription(inv!!, SubscriptionController.SUBSCRIPTION_ID_MONTH)

            if (!isSubscribed) {
                isSubscribed = verifySubscription(inv, SubscriptionController.SUBSCRIPTION_ID_YEAR)
            }

            prepared = true
        }
    }

    /**
     * Sets isSubscribed and subscriptionTimestamp as side effects. A missing purchase leaves the
     * timestamp as it was, for example at -1 from setup.
     */
    private fun verifySubscription(inventory: Inventory, subscriptionId: String): Boolean {
        val purchase = inventory.getPurchase(subscriptionId)

        if (purchase != null) {
            Log.i("EKSTRAKLASA", purchase.toString())
            subscriptionTimestamp = purchase.getPurchaseTime()
        }

        // verifyDeveloperPayload always returns true, so any purchase that is found counts as
        // valid.
        isSubscribed = purchase != null && verifyDeveloperPayload(purchase)

        Log.i("EKSTRAKLASA", "User " + (if (isSubscribed) "HAS" else "DOES NOT HAVE") + " subscription. " + subscriptionTimestamp)

        if (purchase != null) {
            Log.i("EKSTRAKLASA", purchase.toString())
            if (isSubscribed) {
                subscriptionTimestamp = purchase.getPurchaseTime()
                // This is posted only for a valid purchase, so bus listeners are not told when no
                // subscription is found.
                BusProvider.getInstance().post(SubscriptionStatusRefresh());
            } else subscriptionTimestamp = -1
        }

        return isSubscribed
    }

    fun launchDialog(fm : FragmentManager) {
        if (prepared) {
            val saveDialog = SubscriptionDialog()
            saveDialog.setArguments(Bundle())
            fm.beginTransaction()
                    .add(saveDialog, "saveDialog")
                    .commit()
        } else {
            Toast.makeText(context, context.getString(R.string.error_cannot_connect_to_google_play), Toast.LENGTH_LONG).show()
        }
    }

    fun getmHelper(): IabHelper? = mHelper

    internal fun verifyDeveloperPayload(p: Purchase): Boolean = true

    companion object {
        /**
         * Holds the first controller built; later getInstance calls return it and ignore the
         * Context they pass.
         */
        private var instance: SubscriptionController? = null

        val BASE64ENCODEDPUBLICKEY: String = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
        // prvni je mesic, druhy je rok
        val SUBSCRIPTION_ID_MONTH: String = "subskrypcjamc"
        val SUBSCRIPTION_ID_YEAR: String = "subskrypcjarok"

        fun getInstance(c: Context): SubscriptionController {
            if (instance == null) {
                instance = SubscriptionController(c)
            }

            return instance!!
        }
    }
}
