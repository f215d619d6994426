/*
 * Fills a ListView with one match per row. Each row reuses the two-column row layout with its
 * right column and spacers hidden, and shows a date header only where a new day starts. Row taps
 * go to the click closure built for the landscape adapter over the same list, so both adapters
 * open a match the same way. The bell either opens NotificationDialogFragment with a new
 * AlarmModel or, when the match's alarm is on, posts an AlarmCancelEvent for the stored alarm and
 * redraws. The alarm flag lives on the MatchShort objects, which both adapters share through
 * matchesList.
 */
package cz.galrirex.ekstraklasa.adapters

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.bus.events.AlarmCancelEvent
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.ui.dialogs.NotificationDialogFragment
import cz.galrirex.ekstraklasa.utils.DateTimeHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper

/**
 * One match per row (portrait); [MatchesPageAdapter] is the two-column landscape one. Uses its row layout with the
 * right column hidden, and its row click closure.
 */
class MatchesPagePortraitAdapter(private val activity: FragmentActivity, private val matchesList: List<MatchShort>) : BaseAdapter() {

    /**
     * Used here only to build the row-click closure; because it shares matchesList, its positions
     * are the same as this adapter's.
     */
    private val landscapeAdapter = MatchesPageAdapter(activity, matchesList)

    override fun getCount(): Int = matchesList.size

    override fun getItem(position: Int): MatchShort = matchesList[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps the visibility, text and listeners of the match it showed before,
        // so every view below is set again in every branch.
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.item_matches_page_list, parent, false)
        val match = matchesList[position]
        // date is in seconds, as the comparison with System.currentTimeMillis() / 1000 shows; a
        // match without a date throws here.
        val date = match.date!!
        fun setText(id: Int, text: String) {
            (view.findViewById<View>(id) as TextView).text = text
        }

        // The right column and both spacers belong to the landscape layout; hiding them lets the
        // left column fill the row.
        view.findViewById<View>(R.id.item_matches_page_list_right_lay)!!.visibility = View.GONE
        view.findViewById<View>(R.id.item_matches_page_list_left_space)!!.visibility = View.GONE
        view.findViewById<View>(R.id.item_matches_page_list_right_space)!!.visibility = View.GONE

        // The date header opens each day (timestamps at most 12 hours apart count as the same day)
        view.findViewById<View>(R.id.item_matches_page_list_header_lay)!!.visibility =
                if (position == 0 || Math.abs(date - matchesList[position - 1].date!!) > 12 * 60 * 60) View.VISIBLE else View.GONE
        // The date text is set even when the header is hidden. Example: dates 1000 and 44200
        // (43200 s apart) share one header; 1000 and 44201 each get one.
        setText(R.id.item_matches_page_list_header_date, DateTimeHelper.getDate(date))
        setText(R.id.item_matches_page_list_teamA_left, match.clubAName)
        setText(R.id.item_matches_page_list_teamB_left, match.clubBName)
        // For status "przd" the score shows as -:-; every other status shows scoreA:scoreB.
        setText(R.id.item_matches_page_list_score_left, if (match.status != "przd") match.scoreA.toString() + ":" + match.scoreB else "-:-")
        setText(R.id.item_matches_page_list_league_left, if (match.league != null) match.league!!.name + ", " + match.queue.name else "")
        setText(R.id.item_matches_page_list_time_left, if (!match.isHourNotAvailable()) DateTimeHelper.getTime(date) else "-:-")

        val penalty = view.findViewById<View>(R.id.item_matches_page_list_penalty_shootout_score_left) as TextView
        // Both penalty scores must be present, and the line stays hidden for "przd" even when they
        // are.
        if (match.status != "przd" && match.scorePenaltyA != null && match.scorePenaltyB != null) {
            penalty.visibility = View.VISIBLE
            penalty.text = "k. " + match.scorePenaltyA + ":" + match.scorePenaltyB
        } else {
            penalty.visibility = View.GONE
        }

        // These four statuses show the kick-off time; any other status shows the live marker in
        // its place.
        val notStarted = match.status == "przd" || match.status == "przr" || match.status == "wo" || match.status == "po"
        view.findViewById<View>(R.id.item_matches_page_list_time_left)!!.visibility = if (notStarted) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.item_matches_page_list_live_left)!!.visibility = if (notStarted) View.GONE else View.VISIBLE

        val alarm = view.findViewById<View>(R.id.item_matches_page_list_alarm_left) as ImageView
        // The bell is shown only for a kick-off still in the future whose local time is not
        // exactly 00:00; INVISIBLE keeps the bell's space in the row.
        alarm.visibility = if (System.currentTimeMillis() / 1000 < date && DateTimeHelper.getTime(date) != "00:00") View.VISIBLE else View.INVISIBLE
        alarm.setImageResource(if (match.isAlarmActive) R.drawable.ic_action_alarm_red else R.drawable.ic_action_alarm_white)

        view.findViewById<View>(R.id.item_matches_page_list_left_lay)!!.setOnClickListener(MatchesPageAdapterGetViewClosure(landscapeAdapter, position))
        // When off, the dialog gets an AlarmModel with the kick-off in seconds and the flag is
        // left unchanged. When on, the stored alarm is found by match id and cancelled over the
        // bus, and the flag is cleared at once.
        alarm.setOnClickListener {
            if (!match.isAlarmActive) {
                val dialogFragment = NotificationDialogFragment()
                val args = Bundle()
                args.putSerializable(NotificationDialogFragment.BUNDLE_ALARM, AlarmModel(match, date.toLong()))
                dialogFragment.arguments = args
                dialogFragment.show(activity.supportFragmentManager, "dialog")
            } else {
                // A null alarmList gives null here, and then only the local flag is cleared; a
                // stored alarm without matchShort throws.
                val alarmModel = SharedPreferencesHelper.getInstance(activity).alarmList?.firstOrNull { it.matchShort!!.id == match.id }
                if (alarmModel != null) {
                    BusProvider.instance.post(AlarmCancelEvent(alarmModel))
                }
                match.isAlarmActive = false
                // Redraws the rows so this bell switches to the white icon.
                notifyDataSetChanged()
            }
        }
        return view
    }
}
