/*
 * Shows each alarmed match as one text row for a list widget, reading the match from the backing
 * list by position and reusing a recycled row view when one is given.
 */
package cz.galrirex.ekstraklasa.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.squareup.otto.Bus
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.utils.DateTimeHelper

/**
 * The matches with an alarm, for the action bar spinner.
 */
class AlarmsListAdapter(private val activity: EkstraklasaActivity, private val alarmsList: ArrayList<AlarmModel>,
                        dataBus: Bus) : BaseAdapter() {

    override fun getCount(): Int = alarmsList.size

    override fun getItem(position: Int): AlarmModel = alarmsList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.spinner_row_text, parent, false)
        // The row reads "club A - club B, date time", with date and time taken from match.date
        // through DateTimeHelper; a null matchShort or date makes the !! throw.
        val match = alarmsList[position].matchShort!!
        (view.findViewById<View>(R.id.spinner_row_text) as TextView).text =
                match.clubAName + " - " + match.clubBName + ", " + DateTimeHelper.getDate(match.date!!) + " " + DateTimeHelper.getTime(match.date!!)
        return view
    }
}
