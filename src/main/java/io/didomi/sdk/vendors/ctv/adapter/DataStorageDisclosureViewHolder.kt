/*
 * Shows one device storage disclosure as a title-and-arrow row in a TV list, and reacts when D-pad
 * right is released on it. from inflates the row and wraps it. bind sets the title through the
 * parent class and installs a key listener that forwards to onDisclosureKey. That handler stores
 * the disclosure's position in the view model's list as the selected index before it notifies the
 * listener.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.ui.tvviewholders.TitleArrowViewHolder
import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel
import io.didomi.sdk.vendors.TVOnVendorDetailListener

class DataStorageDisclosureViewHolder(
    internal val rootView: View,
    focusListener: OnFocusRecyclerViewListener
) : TitleArrowViewHolder(rootView, focusListener) {

    companion object {
        fun from(parent: ViewGroup, focusListener: OnFocusRecyclerViewListener): DataStorageDisclosureViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The parent only supplies layout params here, and attaching the row is left to the
            // caller.
            val rootView = layoutInflater.inflate(R.layout.item_tv_title_arrow, parent, false)
            return DataStorageDisclosureViewHolder(rootView, focusListener)
        }

        private fun onDisclosureKey(
            model: DeviceStorageDisclosuresViewModel,
            listener: TVOnVendorDetailListener?,
            disclosure: DeviceStorageDisclosure,
            v: View, keyCode: Int, event: KeyEvent
        ): Boolean {
            // Only the key-up of D-pad right is consumed. Its key-down and all other keys return
            // false and go to the view's default handling.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                // DPAD RIGHT key up
                model.disclosuresList?.let { model.selectedIndex = it.indexOf(disclosure) }
                listener?.onDeviceStorageDisclosuresClicked()
                return true
            }
            return false
        }

    }

    fun bind(title: String, disclosure: DeviceStorageDisclosure, disclosureListener: TVOnVendorDetailListener?,
             model: DeviceStorageDisclosuresViewModel) {
        // Each bind replaces the previous key listener, so a recycled row acts on its latest
        // disclosure and model.
        super.bind(title)
        // Handles the right arrow key to select this disclosure and notify the listener
        rootView.setOnKeyListener { v, keyCode, event ->
            onDisclosureKey(model, disclosureListener, disclosure, v, keyCode, event)
        }
    }
}
