/*
 * Shows a dialog about content for all clubs. Confirm passes the user to SubscriptionController's
 * dialog on this fragment's manager and then closes. Cancel only closes.
 */
package cz.galrirex.ekstraklasa.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.controllers.SubscriptionController

class AllClubContentDialog : DialogFragment() {
    private var confirmView: View? = null
    private var cancelView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        // The window feature is requested before inflation, because Android rejects it once
        // content has been added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val v = inflater.inflate(R.layout.dialog_all_content_club, container)

        confirmView = v.findViewById(R.id.dialog_confirm__confirm)
        cancelView = v.findViewById(R.id.dialog_confirm__cancel)

        cancelView!!.setOnClickListener { dismiss() }

        confirmView!!.setOnClickListener {
            // The subscription dialog is launched before dismiss, so activity and fragmentManager
            // are still attached when the !! reads them.
            SubscriptionController.getInstance(activity!!).launchDialog(fragmentManager!!)
            dismiss()
        }

        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
