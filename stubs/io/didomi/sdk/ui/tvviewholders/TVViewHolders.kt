// Stand-in for the unserved Didomi SDK: list rows of the TV preference screens (shells).
package io.didomi.sdk.ui.tvviewholders

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R

open class TitleArrowViewHolder(rootView: View, focusListener: OnFocusRecyclerViewListener) : RecyclerView.ViewHolder(rootView) {
    fun bind(title: String) {
        (itemView as TextView).text = title
    }
}

open class CheckboxViewHolder(val rootView: View, focusListener: OnFocusRecyclerViewListener) : RecyclerView.ViewHolder(rootView) {
    val legIntCheckbox: CheckBox = rootView.findViewById(R.id.didomi_tv_checkbox)
    val statusTextView: TextView = rootView.findViewById(R.id.didomi_tv_status)
    val titleView: TextView = rootView.findViewById(R.id.didomi_tv_title)
}

open class TextRowViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
    fun bind(text: String) {
        (itemView as TextView).text = text
    }
}

class SectionViewHolder(view: TextView) : TextRowViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup) = SectionViewHolder(TextView(parent.context))
    }
}

class TextViewHolderSmall(view: TextView) : TextRowViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup) = TextViewHolderSmall(TextView(parent.context))
    }
}

class DividerViewHolderSmall(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup) = DividerViewHolderSmall(View(parent.context))
    }
}

class DividerViewHolderMedium(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup) = DividerViewHolderMedium(View(parent.context))
    }
}

class BottomSpaceFillerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup) = BottomSpaceFillerViewHolder(View(parent.context))
    }
}
