/*
 * Lets the user pick a monthly or yearly subscription and starts the in-app purchase flow through
 * the helper held by SubscriptionController. The confirm button launches the flow with request
 * code 10001 and mPurchaseFinishedListener. onActivityResult hands every result to the helper
 * first. A completed purchase of either known SKU posts InAppPurchasedEvent on dataBus, and this
 * dialog's own @Subscribe handler then closes it. A missing helper, a failed result or an activity
 * result the helper does not claim posts AddDisableEvent instead.
 */
package cz.galrirex.ekstraklasa.ui.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast

import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.bus.events.AddDisableEvent
import cz.galrirex.ekstraklasa.bus.events.InAppFailureEvent
import cz.galrirex.ekstraklasa.bus.events.InAppPurchasedEvent
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.inapp.utils.IabHelper
import cz.galrirex.ekstraklasa.ui.dialogs.base.BaseDialogFragment

class SubscriptionDialog : BaseDialogFragment() {

    private lateinit var dialogContainer: View
    private lateinit var progressLayout: View
    private lateinit var progressBar: ProgressBar
    private lateinit var errorView: View
    private lateinit var purchaseView: View
    private lateinit var confirmView: View
    private lateinit var cancelView: View
    private lateinit var subscriptionYearly: RadioButton
    private lateinit var subscriptionMonthly: RadioButton

    private var dismiss = false

    /**
     * Checks three things in order: whether a helper exists, whether the result failed, then the
     * SKU. The first two cases post AddDisableEvent and close the dialog, and swallow the
     * IllegalStateException that dismiss can throw once the fragment's state is saved.
     */
    private var mPurchaseFinishedListener: IabHelper.OnIabPurchaseFinishedListener = IabHelper.OnIabPurchaseFinishedListener { result, info ->
        if (SubscriptionController.getInstance(activity!!).getmHelper() == null) {
            try {
                BusProvider.instance.post(AddDisableEvent())
                dismiss()
            } catch (e: IllegalStateException) {
            }

            return@OnIabPurchaseFinishedListener
        }
        if (result.isFailure) {
            try {
                BusProvider.instance.post(AddDisableEvent())
                dismiss()
            } catch (e: IllegalStateException) {
            }

            return@OnIabPurchaseFinishedListener
        }

        // info is only read after a result that did not fail; a purchase of any other SKU posts
        // nothing.
        if (info!!.sku == SubscriptionController.SUBSCRIPTION_ID_MONTH || info.sku == SubscriptionController.SUBSCRIPTION_ID_YEAR) {
            dataBus.post(InAppPurchasedEvent())
        }
    }

    /**
     * The activity check skips dismissal when the fragment has no host.
     */
    @Subscribe
    fun onInAppReceiver(event: InAppFailureEvent) {
        if (activity != null) {
            dismiss = true
            try {
                dismiss()
            } catch (e: Exception) { /* ignore */
            }

        }
    }

    /**
     * Receives the event posted by mPurchaseFinishedListener, so a successful purchase closes this
     * dialog through the bus.
     */
    @Subscribe
    fun onInAppReceiver(event: InAppPurchasedEvent) {
        if (activity != null) {
            dismiss = true
            try {
                dismiss()
            } catch (e: Exception) { /* ignore */
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The title must be dropped before the layout is inflated, because window features cannot
        // be requested after content is set.
        var dialog = dialog
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }


        val v = inflater.inflate(R.layout.dialog_subscription, container)

        progressLayout = v.findViewById(R.id.progressLayout)
        progressBar = v.findViewById<View>(R.id.progressBar) as ProgressBar
        errorView = v.findViewById(R.id.errorView)
        errorView.visibility = View.GONE
        purchaseView = v.findViewById(R.id.purchaseView)
        purchaseView.visibility = View.VISIBLE
        confirmView = v.findViewById(R.id.dialog_confirm__confirm)
        cancelView = v.findViewById(R.id.dialog_confirm__cancel)

        subscriptionYearly = v.findViewById<View>(R.id.subscription_yearly) as RadioButton
        subscriptionMonthly = v.findViewById<View>(R.id.subscription_monthly) as RadioButton

        cancelView.setOnClickListener { dismiss() }

        // Dismisses first, then checks monthly and yearly; if neither is checked, no flow starts.
        confirmView.setOnClickListener(View.OnClickListener {
            dismiss()
            try {

                dismiss = true

                if (subscriptionMonthly.isChecked) {
                    SubscriptionController.getInstance(activity!!).getmHelper()!!.launchSubscriptionPurchaseFlow(activity!!, SubscriptionController.SUBSCRIPTION_ID_MONTH, 10001,
                            mPurchaseFinishedListener, "")
                }
                if (subscriptionYearly.isChecked) {
                    SubscriptionController.getInstance(activity!!).getmHelper()!!.launchSubscriptionPurchaseFlow(activity!!, SubscriptionController.SUBSCRIPTION_ID_YEAR, 10001,
                            mPurchaseFinishedListener, "")
                }

            } catch (e: IllegalStateException) {
                // Runs when dismissal or the launch throws IllegalStateException.
                Toast.makeText(activity, activity!!.getString(R.string.error_cannot_start_payment), Toast.LENGTH_LONG).show()
                dismiss()
            }
        })


        return v
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results the helper does not claim post AddDisableEvent and fall through to default
        // handling.
        if (!SubscriptionController.getInstance(activity!!).getmHelper()!!.handleActivityResult(requestCode, resultCode, data)) {

            BusProvider.instance.post(AddDisableEvent())

            super.onActivityResult(requestCode, resultCode, data)

        }

    }

    private fun showError() {
        errorView.visibility = View.VISIBLE
        progressLayout.visibility = View.GONE
        dialogContainer.visibility = View.GONE
    }

}
