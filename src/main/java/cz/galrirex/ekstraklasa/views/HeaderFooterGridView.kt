/*
 * Gives a GridView headers by wrapping its adapter so that a whole row of cells is reserved per
 * header ahead of the real items. A header row's first cell holds the header inside a
 * FullWidthRow, measured to the grid's inner width, and its other cells get Fillers of the
 * header's height. The column count taken in onMeasure sizes these rows.
 */
package cz.galrirex.ekstraklasa.views

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ListAdapter

/**
 * GridView with non-selectable header rows above the items. Each header fills the first cell of its own row at the
 * full grid width; the other cells of that row are empty. Item-click positions are given as in a ListView:
 * header count + item index.
 */
class HeaderFooterGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    private val headers = ArrayList<View>()
    private var wrapper: HeaderAdapter? = null
    private var columns = 1

    val headerViewCount: Int
        get() = headers.size

    fun addHeaderView(v: View, data: Any?, isSelectable: Boolean) {
        headers.add(FullWidthRow(v))
        wrapper?.notifyDataSetChanged()
    }

    override fun setAdapter(adapter: ListAdapter?) {
        // The wrapper reads headers and columns live, so it follows later header or column
        // changes.
        wrapper = if (adapter == null) null else HeaderAdapter(adapter)
        super.setAdapter(wrapper)
    }

    override fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        super.setOnItemClickListener(if (listener == null) null else AdapterView.OnItemClickListener { parent, view, position, id ->
            listener.onItemClick(parent, view, position - headers.size * (columns - 1), id)
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When the column count changes, the reserved header rows change size, so the adapter is
        // refreshed and laid out again.
        if (numColumns > 0 && numColumns != columns) {
            columns = numColumns
            wrapper?.notifyDataSetChanged()
        }
    }

    private inner class FullWidthRow(v: View) : FrameLayout(context) {
        init {
            addView(v)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val grid = this@HeaderFooterGridView
            // The width is forced to the grid's width minus its padding, so the header spans the
            // whole row rather than one column.
            super.onMeasure(MeasureSpec.makeMeasureSpec(grid.measuredWidth - grid.paddingLeft - grid.paddingRight,
                    MeasureSpec.EXACTLY), heightMeasureSpec)
        }
    }

    /** An empty cell beside a header, as high as the header so the next row starts below it. */
    private inner class Filler(private val row: View) : View(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.measuredHeight)
        }
    }

    private inner class HeaderAdapter(private val adapter: ListAdapter) : BaseAdapter() {
        private val headerCells: Int
            get() = headers.size * columns

        init {
            adapter.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onInvalidated() = notifyDataSetInvalidated()
            })
        }

        override fun getCount(): Int = headerCells + adapter.count

        override fun getItem(position: Int): Any? =
                if (position < headerCells) null else adapter.getItem(position - headerCells)

        override fun getItemId(position: Int): Long =
                if (position < headerCells) -1 else adapter.getItemId(position - headerCells)

        override fun hasStableIds(): Boolean = adapter.hasStableIds()

        /**
         * Header cells use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which AbsListView does not recycle, so
         * the wrapped adapter's type count is enough.
         */
        override fun getViewTypeCount(): Int = adapter.viewTypeCount

        override fun getItemViewType(position: Int): Int = if (position < headerCells)
            AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER else adapter.getItemViewType(position - headerCells)

        override fun areAllItemsEnabled(): Boolean = false

        override fun isEnabled(position: Int): Boolean =
                position >= headerCells && adapter.isEnabled(position - headerCells)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = when {
            position >= headerCells -> adapter.getView(position - headerCells, convertView, parent)
            // position / columns is the header index. With 3 columns, cells 3 to 5 belong to the
            // second header: cell 3 shows it, and cells 4 and 5 get Fillers.
            position % columns == 0 -> headers[position / columns]
            else -> Filler(headers[position / columns])
        }
    }
}
