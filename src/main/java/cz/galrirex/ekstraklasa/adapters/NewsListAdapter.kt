/*
 * Backs a plain list of news titles and highlights one selected row. getView reuses recycled rows
 * through the holder kept in their tag. The selectedPosition setter triggers a redraw so that the
 * new highlight appears.
 */
package cz.galrirex.ekstraklasa.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.material.NewsShort

import java.util.ArrayList

class NewsListAdapter(private val context: Context, private val newsList: ArrayList<NewsShort>): BaseAdapter() {

    /**
     * Starts at POSITION_NO_SELECTION, which matches no row, so nothing is highlighted at first.
     */
    private var selectedPosition_ = POSITION_NO_SELECTION
    private var selectionColor_ = context.resources.getColor(R.color.tab_divider)

    override fun getCount(): Int {
        return newsList.size
    }

    override fun getItem(position: Int): Any { return newsList.get(position) }

    override fun getItemId(position: Int): Long {
        return 0
    }

    class GroupHolder {
        var titleNewsTextView: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: GroupHolder
        var rowView: View? = convertView
        // Only newly inflated rows get a new holder; recycled rows reuse the one stored in their
        // tag.
        if(rowView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.listview_row_news, null)
            holder = GroupHolder()
            holder.titleNewsTextView = (rowView!!.findViewById(R.id.titleNewsTextView)) as TextView
            rowView.tag = holder
        } else {holder = rowView.tag as NewsListAdapter.GroupHolder }
        holder.titleNewsTextView!!.text = newsList!!.get(position).title
        // The background is set in both branches because a recycled row may still carry the
        // highlight from the position it showed before.
        if (selectedPosition_ == position) {
            rowView.setBackgroundColor(selectionColor_)
        } else {
            rowView.setBackgroundColor(Color.TRANSPARENT)
        }
        return   rowView
    }

    var selectedPosition: Int
        get() = selectedPosition_
        set(position) {
            selectedPosition_ = position
            // Rebinds the visible rows so that the old highlight is cleared and the new one is
            // applied.
            notifyDataSetChanged()
        }

    var selectionColor: Int
        get() = selectionColor_
        set(color) {
            // No redraw is requested, so the new color shows only after rows are next rebound.
            selectionColor_ = color
        }

    companion object {

        val POSITION_NO_SELECTION = -1
    }
}
