/*
 * Binds to the Play billing service, then lets callers query owned subscriptions and buy one.
 * startSetup must report success first, because every later call uses the bound service.
 * queryInventoryAsync pages through getPurchases and keeps only purchases whose signature
 * verifies. A purchase started by launchSubscriptionPurchaseFlow ends when the activity forwards
 * its result to handleActivityResult, which verifies the result again and calls the stored
 * listener exactly once.
 */
package cz.galrirex.ekstraklasa.inapp.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.android.vending.billing.IInAppBillingService
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Client of Google Play's In-app Billing v3 service for subscriptions: setup, query of the owned ones, purchase flow.
 * A purchase counts only if its signature verifies with the app's public key.
 */
class IabHelper(context: Context, private val publicKey: String) {

    interface OnIabSetupFinishedListener { fun onIabSetupFinished(result: IabResult) }

    interface QueryInventoryFinishedListener { fun onQueryInventoryFinished(result: IabResult, inv: Inventory?) }

    fun interface OnIabPurchaseFinishedListener { fun onIabPurchaseFinished(result: IabResult, info: Purchase?) }

    private val context = context.applicationContext
    /**
     * Null until the service connects, and null again after a disconnect. queryPurchases and the
     * purchase flow use it through !! or checkNotNull, so both throw if it is null.
     */
    private var service: IInAppBillingService? = null
    private var debug = false
    /**
     * The request code and listener belong to the one pending purchase; a second launch replaces
     * both.
     */
    private var requestCode = 0
    private var purchaseListener: OnIabPurchaseFinishedListener? = null

    fun enableDebugLogging(enable: Boolean) { debug = enable }

    fun startSetup(listener: OnIabSetupFinishedListener) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // A failure while getting the interface or calling isBillingSupported is reported
                // as ERROR rather than thrown from the service callback.
                val r = try {
                    service = IInAppBillingService.Stub.asInterface(binder)
                    service!!.isBillingSupported(API, context.packageName, SUBS)
                } catch (e: Exception) { ERROR }
                listener.onIabSetupFinished(IabResult(r))
            }

            override fun onServiceDisconnected(name: ComponentName?) { service = null }
        }
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        // If the bind is refused, the listener gets BILLING_UNAVAILABLE at once.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) listener.onIabSetupFinished(IabResult(BILLING_UNAVAILABLE))
    }

    fun queryInventoryAsync(listener: QueryInventoryFinishedListener) {
        // Posting to the main looper runs the query later on the main thread, not in the
        // background, and the listener is called there too.
        Handler(Looper.getMainLooper()).post {
            val inv = Inventory()
            val r = try { queryPurchases(inv) } catch (e: Exception) { ERROR }
            // The inventory is handed over only on OK; any error passes null.
            listener.onQueryInventoryFinished(IabResult(r), if (r == OK) inv else null)
        }
    }

    private fun queryPurchases(inv: Inventory): Int {
        var token: String? = null
        // Each page can carry a continuation token, and the loop asks again with it until none
        // comes back. For example, a call with a null token that returns token T is followed by a
        // call with T that returns no token, and the loop stops.
        do {
            val b = service!!.getPurchases(API, context.packageName, SUBS, token)
            val r = responseCode(b)
            if (r != OK) return r
            // The two lists are parallel: signature i signs data entry i.
            val data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!
            val signatures = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")!!
            for (i in data.indices) {
                // A later purchase with the same SKU replaces an earlier one in the map.
                if (verify(data[i], signatures[i])) Purchase(data[i]).let { inv.purchases[it.sku] = it }
                else if (debug) Log.w(TAG, "Signature verification failed, purchase skipped: " + data[i])
            }
            token = b.getString("INAPP_CONTINUATION_TOKEN")
        } while (token != null)
        return OK
    }

    fun launchSubscriptionPurchaseFlow(act: Activity, sku: String, requestCode: Int, listener: OnIabPurchaseFinishedListener, extraData: String) {
        // Without setup this throws IllegalStateException instead of telling the listener.
        val s = checkNotNull(service) { "IAB helper is not set up." }
        try {
            val b = s.getBuyIntent(API, context.packageName, sku, SUBS, extraData)
            val r = responseCode(b)
            if (r != OK) return listener.onIabPurchaseFinished(IabResult(r), null)
            // Code and listener are stored before Play's screen starts, so handleActivityResult
            // can match the result that comes back.
            this.requestCode = requestCode
            purchaseListener = listener
            act.startIntentSenderForResult(b.getParcelable<PendingIntent>("BUY_INTENT")!!.intentSender, requestCode, Intent(), 0, 0, 0)
        } catch (e: Exception) {
            // Clearing the listener keeps a later activity result from being matched to this
            // failed attempt.
            purchaseListener = null
            listener.onIabPurchaseFinished(IabResult(ERROR), null)
        }
    }

    /** Takes the result of Play's purchase screen; false if it is not the result of a pending purchase. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val listener = purchaseListener
        // A different code, or no pending listener, means the result is not ours, and the caller
        // handles it.
        if (requestCode != this.requestCode || listener == null) return false
        // Clearing the listener before notifying means it runs only once per purchase.
        purchaseListener = null
        val json = data?.getStringExtra("INAPP_PURCHASE_DATA")
        val signature = data?.getStringExtra("INAPP_DATA_SIGNATURE")
        // The checks run in this order: user cancel, missing data, Play's own code, then missing
        // or unverifiable data. For example, RESULT_OK with RESPONSE_CODE 0 and a good signature
        // gives OK.
        val r = when {
            resultCode != Activity.RESULT_OK -> USER_CANCELED
            data == null -> ERROR
            responseCode(data.extras) != OK -> responseCode(data.extras)
            json == null || signature == null || !verify(json, signature) -> ERROR
            else -> OK
        }
        // json cannot be null when r is OK, because OK is reached only after the null checks.
        listener.onIabPurchaseFinished(IabResult(r), if (r == OK) Purchase(json!!) else null)
        return true
    }

    /**
     * A missing response code counts as OK; Integer and Long values are both read through Number.
     */
    private fun responseCode(b: Bundle?) = (b?.get("RESPONSE_CODE") as? Number)?.toInt() ?: OK

    /** RSA/SHA1 signature check of Play's purchase data against the app's base64 X.509 public key. */
    private fun verify(data: String, signature: String) = try {
        // The key is decoded from base64 on every call; a malformed key or signature lands in the
        // catch and yields false.
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(data.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        false
    }

    private companion object {
        const val TAG = "IabHelper"
        const val API = 3
        const val SUBS = "subs"
        // Google Play billing response codes
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ERROR = 6
    }
}
