/*
 * Declares an abstract RecyclerView.ViewHolder subclass whose constructor only passes the item
 * view through.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class TVVendorDetailViewHolder internal constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)
