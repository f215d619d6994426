// Stand-in for the unserved Didomi SDK: rows of the TV vendor detail list (shells).
package io.didomi.sdk.vendors.ctv.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.vendors.TVOnVendorDetailListener
import io.didomi.sdk.vendors.TVVendorsViewModel

class VendorTitleDescriptionViewHolder(val rootView: TextView) : RecyclerView.ViewHolder(rootView) {
    fun bind(title: String, description: String) {
        rootView.text = title + "\n" + description
    }

    companion object {
        fun from(parent: ViewGroup) = VendorTitleDescriptionViewHolder(TextView(parent.context))
    }
}

class VendorTitleArrowViewHolder(val rootView: TextView) : RecyclerView.ViewHolder(rootView) {
    fun bind(title: String, callback: () -> Unit) {
        rootView.text = title
        rootView.setOnClickListener { callback() }
    }

    companion object {
        fun from(parent: ViewGroup, focusListener: OnFocusRecyclerViewListener) = VendorTitleArrowViewHolder(TextView(parent.context))
    }
}

class VendorConsentViewHolder(val rootView: TextView) : RecyclerView.ViewHolder(rootView) {
    fun bind(model: TVVendorsViewModel, listener: TVOnVendorDetailListener?) {
        rootView.text = model.consentDataProcessingTitle
    }

    companion object {
        fun from(parent: ViewGroup, focusListener: OnFocusRecyclerViewListener) = VendorConsentViewHolder(TextView(parent.context))
    }
}
