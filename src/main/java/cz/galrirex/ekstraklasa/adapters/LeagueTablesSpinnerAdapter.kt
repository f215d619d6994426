/*
 * Feeds a spinner one text row per league table, showing each table's name; rows are inflated once
 * and then reused through a holder kept in the view tag.
 */
package cz.galrirex.ekstraklasa.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTable
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTables

class LeagueTablesSpinnerAdapter(context: Context) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Any assignment, including null, notifies the spinner so it re-reads the count and redraws
     * its rows.
     */
    var elements: LeagueTables? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * With no elements the count is 0, so no rows are requested; once elements are set,
     * leagueTables must be non-null.
     */
    override fun getCount(): Int = elements?.let { it.leagueTables!!.size } ?: 0

    override fun getItem(position: Int): LeagueTable = elements!!.leagueTables!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view : View? = convertView


        val holder: ViewHolder
        // A row is inflated only when no recycled view is offered; the holder caches its TextView
        // so later binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_row_text, null)
            holder = ViewHolder()
            holder.name = view!!.findViewById(R.id.spinner_row_text) as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val leagueTable = getItem(position)
        holder.name!!.text = leagueTable.tableName

        return view
    }

    private class ViewHolder {
        internal var name: TextView? = null
    }
}
