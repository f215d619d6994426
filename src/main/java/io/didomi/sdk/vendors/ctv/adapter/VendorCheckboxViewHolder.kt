/*
 * Binds a TV checkbox row to the selected vendor's legitimate interest state held in the view
 * model. from inflates the row layout, and bind sets the checked state, title and status label,
 * sends clicks to the view model and passes D-pad right presses on to the listener.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R
import io.didomi.sdk.ui.tvviewholders.CheckboxViewHolder
import io.didomi.sdk.vendors.TVOnVendorDetailListener
import io.didomi.sdk.vendors.TVVendorsViewModel

internal class VendorCheckboxViewHolder(
    rootView: View,
    focusListener: OnFocusRecyclerViewListener
) :
    CheckboxViewHolder(rootView, focusListener) {
    companion object {
        /**
         * Inflates without attaching to the parent, leaving that to the RecyclerView.
         */
        fun from(parent: ViewGroup, focusListener: OnFocusRecyclerViewListener): VendorCheckboxViewHolder {
            return VendorCheckboxViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tv_checkbox,
                    parent,
                    false
                ),
                focusListener
            )
        }
    }

    fun bind(model: TVVendorsViewModel, vendorDetailListener: TVOnVendorDetailListener?) {
        // Any legitimate interest state other than 2 shows the checkbox as checked
        model.selectedVendorLegIntState.value?.let { state -> legIntCheckbox.isChecked = state != 2 }

        // When the state is null, the checked value from the holder's earlier binding stays. A
        // click flips the box itself, then reports the new value and sets the label to match.
        legIntCheckbox.setOnClickListener {
            legIntCheckbox.isChecked = !legIntCheckbox.isChecked
            model.onLegIntSwitchToggled(legIntCheckbox.isChecked)
            statusTextView.text =
                if (legIntCheckbox.isChecked) model.vendorLegIntOnLabel else model.vendorLegIntOffLabel
        }

        titleView.text = model.legitimateInterestDataProcessingTitle
        statusTextView.text =
            if (legIntCheckbox.isChecked) model.vendorLegIntOnLabel else model.vendorLegIntOffLabel

        // Returning false leaves the key event unconsumed, so normal focus handling still runs;
        // only the key-up fires the callback, so it fires once per press.
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                vendorDetailListener?.onLegIntClicked()
            }
            false
        }
    }
}
