/*
 * Binds one row of a purposes list, which is either a purpose or a category, to its views and
 * wires the row's switch and click handling. bind fills the title, icon and essential label from
 * the display item and the view model. Switch changes are written into the shared states array
 * under the row position and forwarded to the optional toggle listener. A row click selects the
 * purpose or category in the model and initializes its state before the adapter callback opens the
 * details screen.
 */
package io.didomi.sdk.ui.viewholders

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose
import io.didomi.sdk.PurposesAdapter
import io.didomi.sdk.R
import io.didomi.sdk.adapters.DisplayItem
import io.didomi.sdk.purpose.OnPurposeToggleListener
import io.didomi.sdk.purpose.PurposeCategory
import io.didomi.sdk.purpose.PurposesViewModel
import io.didomi.sdk.switchlibrary.RMTristateSwitch

/**
 * Views are looked up once per holder and reused across binds, so bind must reset every view it
 * can change.
 */
internal class PurposeItemViewHolder(
    itemView: View,
    private val callbacks: PurposesAdapter.PurposesCallback
) : RecyclerView.ViewHolder(itemView) {

    private val detailButton: ImageView = itemView.findViewById(R.id.purpose_item_detail_button)
    private val titleView: TextView = itemView.findViewById(R.id.purpose_item_title)
    private val iconView: ImageView = itemView.findViewById(R.id.purpose_icon)
    private val switchView: RMTristateSwitch = itemView.findViewById(R.id.purpose_item_switch)
    private val essentialText: TextView = itemView.findViewById(R.id.purpose_item_essential_text)

    @Suppress("LongParameterList")
    fun bind(
        position: Int,
        recyclerItem: DisplayItem.PurposeDisplayItem,
        states: SparseIntArray,
        listener: OnPurposeToggleListener?,
        shouldAddRoomForIcon: Boolean,
        model: PurposesViewModel
    ) {
        titleView.text = recyclerItem.text

        detailButton.setColorFilter(model.themeColor)

        // Holders are recycled, so old observers are cleared first; otherwise a toggle would also
        // report the earlier item and position. Attaching the new observer after setState keeps
        // the initial state from reaching it.
        switchView.removeSwitchObservers()
        switchView.setState(recyclerItem.status)
        switchView.addSwitchObserver { _, status ->
            states.put(position, status)
            listener?.let {
                @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
                when (recyclerItem.type) {
                    DisplayItem.PurposeItemType.Purpose -> {
                        // An unknown id silently drops the toggle, and the listener is not called.
                        model.getPurposeById(recyclerItem.id)?.let { purpose ->
                            model.setSelectedPurpose(purpose)
                            listener.onPurposeToggled(purpose, status)
                        }
                    }
                    DisplayItem.PurposeItemType.Category -> {
                        // A category's selected purpose is updated only when a purpose shares its
                        // id; the category toggle is reported either way.
                        model.getPurposeById(recyclerItem.id)?.let { model.setSelectedPurpose(it) }
                        model.getCategoryById(recyclerItem.id)?.let { category ->
                            listener.onCategoryToggled(category, status)
                        }
                    }
                }
            }
        }

        @DrawableRes val imageResourceId = model.getImageResourceId(recyclerItem.iconName)

        if (!shouldAddRoomForIcon) {
            // No icon in any row: hide icon view
            iconView.visibility = View.GONE
        } else {
            // A resource id of 0 means no drawable, while the icon column still holds its width.
            if (imageResourceId == 0) {
                // Not all rows have icons: mark as invisible to keep the row aligned
                iconView.visibility = View.INVISIBLE
            } else {
                // Show the icon
                iconView.setImageResource(imageResourceId)
                iconView.visibility = View.VISIBLE
            }
        }

        // INVISIBLE, not GONE, keeps both views' space, so essential and switchable rows line up.
        if (recyclerItem.isEssential()) {
            switchView.visibility = View.INVISIBLE
            essentialText.visibility = View.VISIBLE
            essentialText.text = model.getEssentialPurposeText()
        } else {
            essentialText.visibility = View.INVISIBLE
            switchView.visibility = View.VISIBLE
        }

        // Replaced on every bind so the click always uses this row's current item.
        itemView.setOnClickListener {
            // Did the user click on the item?
            if (recyclerItem.type == DisplayItem.PurposeItemType.Purpose) {
                val purpose = model.getPurposeById(recyclerItem.id) ?: return@setOnClickListener
                model.setSelectedPurpose(purpose)
                model.initializeSelectedPurposeStates(purpose)
                callbacks.showDetails()
            } else {
                val category = model.getCategoryById(recyclerItem.id) ?: return@setOnClickListener
                model.setSelectedCategory(category)
                model.initializeSelectedCategoryState(category)
                callbacks.showCategoryDetails()
            }
        }
    }
}
