// Stand-in for the unserved Didomi SDK: list items of the preference screens (shells).
package io.didomi.sdk.adapters

import io.didomi.sdk.models.DeviceStorageDisclosure

/**
 * These are plain row models with no behaviour beyond accessors; each TVRecyclerItem gets a fresh
 * Any() as its id, so no two items share an id, even with equal contents.
 */
data class CheckboxItem(val isChecked: Boolean, val title: String, val status: String)

class DisplayItem {
    enum class PurposeItemType { Purpose, Category }

    class PurposeDisplayItem(
        val id: String, val type: PurposeItemType, val text: CharSequence, val status: Int, val iconName: String, private val essential: Boolean
    ) {
        fun isEssential() = essential
    }
}

sealed class TVRecyclerItem {
    val id = Any()

    class TitleDescriptionItem(val title: String, val description: String) : TVRecyclerItem()
    class TitleArrowItem(val title: String, val callback: () -> Unit) : TVRecyclerItem()
    class SectionItem(val sectionTitle: String) : TVRecyclerItem()
    class SwitchItem(val item: io.didomi.sdk.adapters.CheckboxItem) : TVRecyclerItem()
    class CheckboxItem(val item: io.didomi.sdk.adapters.CheckboxItem) : TVRecyclerItem()
    class DividerItemSmall : TVRecyclerItem()
    class DividerItemMedium : TVRecyclerItem()
    class TextItemSmall(val text: String) : TVRecyclerItem()
    class DisclosureArrowItem(val disclosure: DeviceStorageDisclosure) : TVRecyclerItem()
    class BottomSpaceFillerItem : TVRecyclerItem()

    companion object {
        const val ITEM_VIEW_TYPE_TITLE_DESCRIPTION = 0
        const val ITEM_VIEW_TYPE_TITLE_ARROW = 1
        const val ITEM_VIEW_TYPE_SECTION = 2
        const val ITEM_VIEW_TYPE_SWITCH = 3
        const val ITEM_VIEW_TYPE_CHECKBOX = 4
        const val ITEM_VIEW_TYPE_DIVIDER_SMALL = 5
        const val ITEM_VIEW_TYPE_DIVIDER_MEDIUM = 6
        const val ITEM_VIEW_TYPE_TEXT_SMALL = 7
        const val ITEM_VIEW_TYPE_DATA_STORAGE_DISCLOSURE = 8
        const val ITEM_VIEW_TYPE_BOTTOM_SPACE_FILLER = 9
    }
}
