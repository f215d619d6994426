/*
 * Shows each round's name as one text row, inflating the shared spinner row layout only when no
 * recycled view is given.
 */
package cz.galrirex.ekstraklasa.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.Queue

/**
 * Names of the rounds (queues) for the schedule's Selector.
 */
class QueueAdapter(context: Context, private val queueList: ArrayList<Queue>) : BaseAdapter() {

    /**
     * The inflater is taken once from the constructor's context.
     */
    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = queueList.size

    override fun getItem(position: Int): Queue = queueList[position]

    /**
     * The position doubles as the item id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.spinner_row_text, parent, false)
        (view.findViewById<View>(R.id.spinner_row_text) as TextView).text = queueList[position].name
        return view
    }
}
