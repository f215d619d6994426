// Stand-in for the unserved Didomi SDK: parts of the mobile vendors list (shells).
package io.didomi.sdk.vendors.mobile.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.vendors.VendorsViewModel

class VendorsAdapter {
    interface OnVendorAdapterListener
}

class VendorsBulkActionViewHolder(itemView: View, model: VendorsViewModel, listener: VendorsAdapter.OnVendorAdapterListener) :
    RecyclerView.ViewHolder(itemView) {
    fun bind() {}
}

class VendorsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
