/*
 * Decorates the vendors list by reserving space under the bulk action row, painting a separator
 * there, and drawing a pinned copy of that row at the top of the list whenever the first visible
 * child is not the header. getItemOffsets and onDraw find the row by comparing view types with
 * bulkActionViewType. onDrawOver binds, measures and lays out a separately inflated holder by hand
 * before drawing it. The holder, paint and dimensions are built lazily from the constructor's
 * recyclerView and model on first use.
 */
package io.didomi.sdk.vendors.mobile.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.R
import io.didomi.sdk.vendors.VendorsViewModel
import io.didomi.sdk.vendors.mobile.adapter.VendorsAdapter
import io.didomi.sdk.vendors.mobile.adapter.VendorsBulkActionViewHolder
import io.didomi.sdk.vendors.mobile.adapter.VendorsHeaderViewHolder

internal class VendorsItemDecoration(
    recyclerView: RecyclerView,
    model: VendorsViewModel,
    private val listener: VendorsAdapter.OnVendorAdapterListener
) : RecyclerView.ItemDecoration() {

    /**
     * The sticky bulk action is not drawn when the model does not handle the all vendors state.
     */
    private val hideBulkAction: Boolean by lazy {
        !model.shouldHandleAllVendorsState
    }

    private val bulkActionHolder: VendorsBulkActionViewHolder by lazy {
        val layout = LayoutInflater.from(recyclerView.context).inflate(
            R.layout.holder_vendors_bulk_action,
            recyclerView,
            false
        )
        // The view is inflated without being attached, so it never joins the list and appears only
        // where onDrawOver draws it.
        VendorsBulkActionViewHolder(layout, model, listener)
    }

    // View type of the bulk action item in the adapter
    private val bulkActionViewType: Int by lazy {
        // getItemOffsets and onDraw compare each child's view type with this value, so it decides
        // which row gets the extra space and the separator.
        if (model.shouldHandleAllVendorsState) {
            2
        } else {
            1
        }
    }
    private val separatorPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(recyclerView.context, R.color.didomi_list_separator)
        }
    }
    private val itemHeight: Float by lazy {
        recyclerView.resources.getDimension(R.dimen.didomi_vendors_item_height)
    }
    private val separatorMarginBottom: Float by lazy {
        recyclerView.resources.getDimension(R.dimen.didomi_vendors_separator_margin_bottom)
    }
    private val separatorMarginHorizontal: Float by lazy {
        recyclerView.resources.getDimension(R.dimen.didomi_vendors_separator_margin_horizontal)
    }
    private val separatorHeight: Float by lazy {
        recyclerView.resources.getDimension(R.dimen.didomi_vendors_separator_height)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Offset the bulk action item's bottom to display a separator below it
        if (parent.getChildViewHolder(view).itemViewType == bulkActionViewType) {
            // Only the bottom is offset, and the sum is truncated: a height of 1.0 plus a margin
            // of 8.5 reserves 9 pixels.
            outRect.set(
                0,
                0,
                0,
                (separatorHeight + separatorMarginBottom).toInt()
            )
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draw a separator below the first bulk action
        val lastPosition = parent.adapter?.itemCount?.minus(1) ?: return
        // Adapter positions are used as child indexes; getChildAt returns null past the attached
        // children, which ends the loop without drawing.
        for (i in 0..lastPosition) {
            val child = parent.getChildAt(i) ?: return

            if (parent.getChildViewHolder(child).itemViewType == bulkActionViewType) {

                // Draw a separator below the bulk action view
                canvas.drawRect(
                    separatorMarginHorizontal,
                    child.bottom.toFloat(),
                    child.width.toFloat() - separatorMarginHorizontal,
                    child.bottom + separatorHeight,
                    separatorPaint
                )
                break
            } else if (i == lastPosition) {
                break
            }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // Nothing is pinned when bulk actions are hidden or while the header is still the first
        // visible child.
        if (hideBulkAction ||
            parent.getChildViewHolder(parent.getChildAt(0)) is VendorsHeaderViewHolder
        ) {
            return
        }

        var shouldDrawSeparator = true
        // For each child the holder is rebound and measured to that child's width, and every pass
        // paints at the same spot.
        for (child in parent.children) {
            bulkActionHolder.bind()
            bulkActionHolder.itemView.apply {
                measure(
                    View.MeasureSpec.makeMeasureSpec(child.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(child.measuredHeight, View.MeasureSpec.UNSPECIFIED)
                )
                // The top is fixed at 0 rather than the child's top, which keeps the copy at the
                // top of the list whatever the scroll position.
                layout(child.left, 0, child.right, itemHeight.toInt())
            }.draw(canvas)

            // The flag limits the separator to the first pass, even though the holder is drawn
            // once per child.
            if (shouldDrawSeparator) {
                // Draw a separator once below the sticky bulk action view
                shouldDrawSeparator = false

                // The separator sits directly under the pinned row, from itemHeight down to
                // itemHeight plus separatorHeight.
                canvas.drawRect(
                    separatorMarginHorizontal,
                    itemHeight,
                    child.width.toFloat() - separatorMarginHorizontal,
                    itemHeight + separatorHeight,
                    separatorPaint
                )
            }
        }
    }
}
