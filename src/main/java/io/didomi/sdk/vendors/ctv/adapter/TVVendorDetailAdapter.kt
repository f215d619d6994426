/*
 * Builds and shows the rows of a TV vendor detail screen in a RecyclerView. buildItems turns the
 * view model's selected vendor into an ordered list of TVRecyclerItem entries, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder map each entry to a view type, a holder
 * and its data. Device storage disclosures may come later: if they are not yet loaded, the adapter
 * tells the listener and asks the view model to load them, and
 * setupCompletedDeviceStorageDisclosuresList must then be called to append them. A row whose
 * position equals the view model's detailFocusedPosition takes focus when it is bound, if its
 * holder type supports that.
 */
package io.didomi.sdk.vendors.ctv.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.Vendor
import io.didomi.sdk.adapters.CheckboxItem
import io.didomi.sdk.adapters.TVRecyclerItem
import io.didomi.sdk.common.extension.toHtml
import io.didomi.sdk.common.extension.shouldDisplayCookieSection
import io.didomi.sdk.common.extension.shouldDisplayDeviceStorageDisclosuresList
import io.didomi.sdk.common.extension.shouldShowEssentialPurposes
import io.didomi.sdk.ui.tvviewholders.BottomSpaceFillerViewHolder
import io.didomi.sdk.ui.tvviewholders.DividerViewHolderMedium
import io.didomi.sdk.ui.tvviewholders.DividerViewHolderSmall
import io.didomi.sdk.ui.tvviewholders.SectionViewHolder
import io.didomi.sdk.ui.tvviewholders.TextViewHolderSmall
import io.didomi.sdk.utils.TextHelper
import io.didomi.sdk.vendors.DeviceStorageDisclosuresViewModel
import io.didomi.sdk.vendors.TVOnVendorDetailListener
import io.didomi.sdk.vendors.TVVendorsViewModel
import java.util.Locale

/**
 * vendorDetailListener is nullable, so every click and load callback below is skipped when it is
 * absent.
 */
internal class TVVendorDetailAdapter(
    private val viewModel: TVVendorsViewModel,
    private val disclosuresViewModel: DeviceStorageDisclosuresViewModel,
    private val focusListener: OnFocusRecyclerViewListener,
    private val vendorDetailListener: TVOnVendorDetailListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row models in display order; their indexes are the adapter positions that are compared with
     * detailFocusedPosition and used by getItemId.
     */
    private var items: MutableList<TVRecyclerItem> = mutableListOf()

    init {
        // Rows are built only when a vendor is already selected; with none, the list stays empty
        // and getItemCount returns 0.
        viewModel.selectedVendor.value?.let { buildItems(it) }
        // Stable ids come from getItemId, which hashes each item's id.
        setHasStableIds(true)
    }

    /**
     * Appends a medium divider and the cookie disclaimer text; a null disclaimer becomes an empty
     * text row rather than removing the row.
     */
    private fun addCookieSection(vendor: Vendor) {
        items.add(TVRecyclerItem.DividerItemMedium())
        val cookieDisclaimer =
            viewModel.getCookieDisclaimer(vendor) ?: ""
        items.add(
            TVRecyclerItem.TextItemSmall(
                text = cookieDisclaimer
            )
        )
    }

    /**
     * Either appends the disclosures at once or starts a load; in the load case nothing is
     * appended now, and the rows appear only when setupCompletedDeviceStorageDisclosuresList runs.
     */
    private fun loadDeviceStorageDisclosures(vendor: Vendor) {
        if (viewModel.hasLoadedVendorDeviceStorageDisclosures()) {
            addDeviceStorageDisclosures(vendor)
        } else {
            vendorDetailListener?.onDeviceStorageDisclosuresLoad()
            viewModel.loadVendorDeviceStorageDisclosures(vendor)
        }
    }

    private fun addDeviceStorageDisclosures(vendor: Vendor) {
        // A vendor without a disclosure list gets only the bottom filler, and no
        // notifyDataSetChanged call is made.
        if (vendor.shouldDisplayDeviceStorageDisclosuresList().not()) {
            items.add(TVRecyclerItem.BottomSpaceFillerItem())
            return
        }

        // When the cookie section was shown it already added a medium divider, so the small
        // divider is needed only otherwise. Example: with the cookie section the tail is medium
        // divider, disclaimer text, section title, disclosures, filler; without it, small divider,
        // section title, disclosures, filler.
        if (vendor.shouldDisplayCookieSection().not()) {
            items.add(TVRecyclerItem.DividerItemSmall())
        }

        // setupData must run before disclosuresList is read; if the list is still null afterwards,
        // no section, rows, filler or notification are added.
        disclosuresViewModel.setupData(vendor.name, vendor.deviceStorageDisclosures)
        // The section title is upper-cased with Locale.ENGLISH, so the result does not depend on
        // the device locale.
        disclosuresViewModel.disclosuresList?.let { disclosures ->
            items.add(
                TVRecyclerItem.SectionItem(
                    sectionTitle = viewModel.cookieSectionTitle.uppercase(Locale.ENGLISH)
                )
            )
            items.addAll(
                disclosures.map { disclosure -> TVRecyclerItem.DisclosureArrowItem(disclosure = disclosure) }
            )
            items.add(TVRecyclerItem.BottomSpaceFillerItem())
            // Needed because these rows are appended after the first build, possibly while the
            // list is already on screen.
            notifyDataSetChanged()
        }
    }

    /**
     * The order of the steps fixes adapter positions. Example: a vendor with a privacy URL, IAB
     * status, consent and legitimate interest gives 0 title, 1 privacy arrow, 2 IAB arrow, 3 small
     * divider, 4 settings section, 5 switch, 6 checkbox.
     */
    private fun buildItems(vendor: Vendor) {
        // Clearing first makes each build start from an empty list.
        items.clear()

        val privacyPolicyDisclaimer = viewModel.getPrivacyPolicyDisclaimer(vendor)
        // The disclaimer is converted to HTML, turned back into a string and passed to
        // TextHelper.getHtmlWithoutLinks before it is shown.
        items.add(
            TVRecyclerItem.TitleDescriptionItem(
                title = vendor.name,
                description = TextHelper.getHtmlWithoutLinks(privacyPolicyDisclaimer.toHtml().toString())
            )
        )

        // A null, empty or blank URL adds no privacy row.
        if (vendor.privacyPolicyUrl.isNullOrBlank().not()) {
            items.add(
                TVRecyclerItem.TitleArrowItem(
                    title = viewModel.getVendorPrivacyPolicyLabel(vendor)
                ) {
                    vendorDetailListener?.onPrivacyClicked()
                }
            )
        }
        if (vendor.isIABVendor) {
            items.add(
                TVRecyclerItem.TitleArrowItem(
                    title = viewModel.vendorIabTitleLabel
                ) {
                    vendorDetailListener?.onIabClicked()
                }
            )
        }
        items.add(TVRecyclerItem.DividerItemSmall())
        items.add(
            TVRecyclerItem.SectionItem(
                sectionTitle = viewModel.settingsTitleLabel
            )
        )

        // The CheckboxItem data in the switch and checkbox rows is not read in onBindViewHolder;
        // those holders take their state and labels from the view model.
        if (viewModel.shouldHandleConsentState(vendor)) {
            items.add(
                TVRecyclerItem.SwitchItem(
                    CheckboxItem(
                        false,
                        viewModel.consentDataProcessingTitle,
                        viewModel.vendorConsentOffLabel
                    )
                )
            )
        }

        if (viewModel.shouldHandleLegitimateInterestState(vendor)) {
            items.add(
                TVRecyclerItem.CheckboxItem(
                    CheckboxItem(
                        false,
                        viewModel.legitimateInterestDataProcessingTitle,
                        viewModel.vendorLegIntOffLabel,
                    )
                )
            )
        }

        if (viewModel.shouldShowAdditionalDataProcessing(vendor)) {
            items.add(
                TVRecyclerItem.TitleArrowItem(
                    viewModel.additionalDataProcessingTitle
                ) {
                    vendorDetailListener?.onAdditionalDataProcessingClicked()
                }
            )
        }

        if (vendor.shouldShowEssentialPurposes()) {
            items.add(
                TVRecyclerItem.TitleArrowItem(
                    viewModel.essentialPurposesTitle
                ) {
                    vendorDetailListener?.onRequiredDataProcessingClicked()
                }
            )
        }

        if (vendor.shouldDisplayCookieSection()) {
            addCookieSection(vendor)
        }

        // Runs last, so any disclosure rows follow the settings and cookie rows.
        loadDeviceStorageDisclosures(vendor)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the item's id widened to Long, so it follows the item rather than
        // its position.
        return items[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Items not listed here get view type 0, which onCreateViewHolder accepts only if it
        // equals one of its constants.
        return when (items[position]) {
            is TVRecyclerItem.TitleDescriptionItem -> TVRecyclerItem.ITEM_VIEW_TYPE_TITLE_DESCRIPTION
            is TVRecyclerItem.TitleArrowItem -> TVRecyclerItem.ITEM_VIEW_TYPE_TITLE_ARROW
            is TVRecyclerItem.SectionItem -> TVRecyclerItem.ITEM_VIEW_TYPE_SECTION
            is TVRecyclerItem.SwitchItem -> TVRecyclerItem.ITEM_VIEW_TYPE_SWITCH
            is TVRecyclerItem.CheckboxItem -> TVRecyclerItem.ITEM_VIEW_TYPE_CHECKBOX
            is TVRecyclerItem.DividerItemSmall -> TVRecyclerItem.ITEM_VIEW_TYPE_DIVIDER_SMALL
            is TVRecyclerItem.DividerItemMedium -> TVRecyclerItem.ITEM_VIEW_TYPE_DIVIDER_MEDIUM
            is TVRecyclerItem.TextItemSmall -> TVRecyclerItem.ITEM_VIEW_TYPE_TEXT_SMALL
            is TVRecyclerItem.DisclosureArrowItem -> TVRecyclerItem.ITEM_VIEW_TYPE_DATA_STORAGE_DISCLOSURE
            is TVRecyclerItem.BottomSpaceFillerItem -> TVRecyclerItem.ITEM_VIEW_TYPE_BOTTOM_SPACE_FILLER
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Holders are matched by class and cast the item at the same position, which relies on
     * getItemViewType and onCreateViewHolder pairing each item type with its holder.
     * DividerViewHolderMedium and BottomSpaceFillerViewHolder match no branch and are not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VendorTitleDescriptionViewHolder -> {
                (items[position] as TVRecyclerItem.TitleDescriptionItem).let { item ->
                    holder.bind(item.title, item.description)
                }
            }

            is VendorTitleArrowViewHolder -> {
                (items[position] as TVRecyclerItem.TitleArrowItem).let { item ->
                    holder.bind(item.title, item.callback)
                    // Gives focus back to the row the view model marked as focused when that row
                    // is rebound, for example after notifyDataSetChanged.
                    if (position == viewModel.detailFocusedPosition) {
                        holder.rootView.requestFocus()
                    }
                }
            }

            is SectionViewHolder -> {
                (items[position] as TVRecyclerItem.SectionItem).let { item ->
                    holder.bind(item.sectionTitle)
                }
            }

            is VendorConsentViewHolder -> {
                // The item at this position is not read here; state and labels come from the view
                // model.
                holder.bind(viewModel, vendorDetailListener)
                if (position == viewModel.detailFocusedPosition) {
                    holder.rootView.requestFocus()
                }
            }

            is VendorCheckboxViewHolder -> {
                holder.bind(viewModel, vendorDetailListener)
                if (position == viewModel.detailFocusedPosition) {
                    holder.rootView.requestFocus()
                }
            }

            is TextViewHolderSmall -> {
                (items[position] as TVRecyclerItem.TextItemSmall).let { item ->
                    holder.bind(item.text)
                }
            }

            is DataStorageDisclosureViewHolder -> {
                (items[position] as TVRecyclerItem.DisclosureArrowItem).let { item ->
                    item.disclosure.identifier?.let { id ->
                        holder.bind(id, item.disclosure, vendorDetailListener, disclosuresViewModel)
                        // Reached only for disclosures with a non-null identifier; others stay
                        // unbound and cannot take focus here.
                        if (position == viewModel.detailFocusedPosition) {
                            holder.rootView.requestFocus()
                        }
                    }
                }
            }

            is DividerViewHolderSmall -> {
                // no-op
            }
        }
    }

    /**
     * Each view type that getItemViewType returns for a listed item has a branch here; the arrow,
     * switch, checkbox and disclosure holders also get focusListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TVRecyclerItem.ITEM_VIEW_TYPE_TITLE_DESCRIPTION -> VendorTitleDescriptionViewHolder.from(
                parent
            )

            TVRecyclerItem.ITEM_VIEW_TYPE_TITLE_ARROW -> VendorTitleArrowViewHolder.from(
                parent,
                focusListener
            )

            TVRecyclerItem.ITEM_VIEW_TYPE_SECTION -> SectionViewHolder.from(parent)
            TVRecyclerItem.ITEM_VIEW_TYPE_SWITCH -> VendorConsentViewHolder.from(
                parent,
                focusListener
            )

            TVRecyclerItem.ITEM_VIEW_TYPE_CHECKBOX -> VendorCheckboxViewHolder.from(
                parent,
                focusListener
            )

            TVRecyclerItem.ITEM_VIEW_TYPE_DIVIDER_SMALL -> DividerViewHolderSmall.from(parent)
            TVRecyclerItem.ITEM_VIEW_TYPE_DIVIDER_MEDIUM -> DividerViewHolderMedium.from(parent)
            TVRecyclerItem.ITEM_VIEW_TYPE_TEXT_SMALL -> TextViewHolderSmall.from(parent)
            TVRecyclerItem.ITEM_VIEW_TYPE_DATA_STORAGE_DISCLOSURE -> DataStorageDisclosureViewHolder.from(
                parent,
                focusListener
            )

            TVRecyclerItem.ITEM_VIEW_TYPE_BOTTOM_SPACE_FILLER -> BottomSpaceFillerViewHolder.from(
                parent
            )

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Call this after the view model finishes loading disclosures; it appends to the existing rows
     * without rebuilding them and does nothing if no vendor is selected.
     */
    internal fun setupCompletedDeviceStorageDisclosuresList() {
        viewModel.selectedVendor.value?.let { addDeviceStorageDisclosures(it) }
    }
}
