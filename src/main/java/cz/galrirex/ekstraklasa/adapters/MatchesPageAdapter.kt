/*
 * Lays out a list of matches as rows that hold one or two matches each, pairing a match with the
 * following one when their timestamps are at most 12 hours apart. Row positions and match indices
 * are mapped by one shared walk: isNextDay says whether index i starts a pair, getRealPosition
 * turns a row into the index of its left match, and realListSize and getRowOnListView count rows.
 * getView fills the left slot from that index and the right slot from the next index when it is on
 * the same day, and shows a date header when the left match starts a new day. Alarm icons either
 * open a NotificationDialogFragment or post an AlarmCancelEvent for an alarm stored in shared
 * preferences. Only neighbouring entries are compared, and every match date is dereferenced with
 * !!, so each entry needs a non-null date.
 */
package cz.galrirex.ekstraklasa.adapters

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.ads.AdView

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.bus.events.AlarmCancelEvent
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.ui.dialogs.NotificationDialogFragment
import cz.galrirex.ekstraklasa.utils.DateTimeHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper

import java.util.Calendar

/**
 * The activity supplies the layout inflater and the preferences helper, and it is cast to
 * FragmentActivity to show dialogs; isAlarmActive on the MatchShort entries is changed in place
 * when an alarm is cancelled.
 */
class MatchesPageAdapter(internal val activity: Activity, internal val matchesList: List<MatchShort>) : BaseAdapter() {

    /**
     * Scratch cursor for getView: while a slot is filled, tmpPosition - 1 is the index of the
     * match being drawn; it is reset from the row position on every call.
     */
    private var tmpPosition: Int = 0
    private var lastDate: Int = 0

    /**
     * Stays -1 until getView draws a header row whose left match is in the future; after that it
     * keeps the index from the first such row drawn.
     */
    private var firstShowPosition: Int = -1

    private val mSharedPreferencesHelper: SharedPreferencesHelper

    companion object {
        internal val REQUEST_CODE = 12321
    }

    init {
        // Fetched once, and read later only by getAlarm to look up stored alarms.
        mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(activity)
    }

    /**
     * Counts rows, not matches. Example with days [D1, D1, D2, D3, D3]: i=0 pairs and jumps to 2
     * (count 1), i=2 is single (count 2), i=3 pairs (count 3), so the loop ends;
     * getRealPosition(4) is 5, which is >= 5, so 3 rows are returned.
     */
    private val realListSize: Int
        get() {
            var count = 0
            var i = 0
            // The loop stops before the last index, so a trailing single match is not counted
            // here; the checks below add that row.
            while (i < matchesList.size - 1) {
                if (isNextDay(i))
                    i++
                count++
                i++
            }
            // count is 0 only for lists of 0 or 1 matches, which need exactly that many rows. With
            // [D1, D1, D2], count is 1 and getRealPosition(2) is 2, which is < 3, so the trailing
            // single adds a second row.
            if (count == 0) {
                return matchesList.size
            } else if (getRealPosition(count + 1) >= matchesList.size) {
                return count
            } else {
                return count + 1
            }
        }

    /**
     * ListView asks for rows, so this is the number of rows after pairing, which is at most
     * matchesList.size.
     */
    override fun getCount(): Int {
        return realListSize
    }

    override fun getItem(position: Int): MatchShort {
        return matchesList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Any exception while binding, for example a null date, returns an empty View instead of
        // the row.
        try {
            var convertView = convertView
            val holder: GroupHolder
            // A new row inflates the layout and caches every child lookup in a GroupHolder stored
            // as the view tag; a recycled row reuses that holder.
            if (convertView == null) {
                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.item_matches_page_list, null)
                holder = GroupHolder()
                holder.header = convertView!!.findViewById(R.id.item_matches_page_list_header_lay) as RelativeLayout

                holder.layLeft = convertView.findViewById(R.id.item_matches_page_list_left_lay) as LinearLayout
                holder.layRight = convertView.findViewById(R.id.item_matches_page_list_right_lay) as LinearLayout
                holder.headerDate = convertView.findViewById(R.id.item_matches_page_list_header_date) as TextView

                holder.leagueLeft = convertView.findViewById(R.id.item_matches_page_list_league_left) as TextView
                holder.timeLeft = convertView.findViewById(R.id.item_matches_page_list_time_left) as TextView
                holder.teamAleft = convertView.findViewById(R.id.item_matches_page_list_teamA_left) as TextView
                holder.teamBleft = convertView.findViewById(R.id.item_matches_page_list_teamB_left) as TextView
                holder.scoreLeft = convertView.findViewById(R.id.item_matches_page_list_score_left) as TextView
                holder.alarmLeft = convertView.findViewById(R.id.item_matches_page_list_alarm_left) as ImageView
                holder.scorePenaltyShootoutLeft = convertView.findViewById(R.id.item_matches_page_list_penalty_shootout_score_left) as TextView

                holder.leagueRight = convertView.findViewById(R.id.item_matches_page_list_league_right) as TextView
                holder.timeRight = convertView.findViewById(R.id.item_matches_page_list_time_right) as TextView
                holder.teamAright = convertView.findViewById(R.id.item_matches_page_list_teamA_right) as TextView
                holder.teamBright = convertView.findViewById(R.id.item_matches_page_list_teamB_right) as TextView
                holder.scoreRight = convertView.findViewById(R.id.item_matches_page_list_score_right) as TextView
                holder.alarmRight = convertView.findViewById(R.id.item_matches_page_list_alarm_right) as ImageView
                holder.scorePenaltyShootoutRight = convertView.findViewById(R.id.item_matches_page_list_penalty_shootout_score_right) as TextView
                holder.liveRight = convertView.findViewById(R.id.item_matches_page_list_live_right) as TextView
                holder.liveLeft = convertView.findViewById(R.id.item_matches_page_list_live_left) as TextView
                holder.leftSpace = convertView.findViewById(R.id.item_matches_page_list_left_space) as View
                holder.rightSpace = convertView.findViewById(R.id.item_matches_page_list_right_space) as View
                convertView.setTag(holder)
            } else {
                holder = convertView.tag as GroupHolder
            }

            // Recycled rows keep the visibility from their last use, so the right slot is reset to
            // shown before this row decides.
            holder.layRight!!.visibility = View.VISIBLE
            holder.leftSpace!!.visibility = View.GONE
            holder.rightSpace!!.visibility = View.GONE

            // Example: for row 1 of [D1, D1, D2], the walk gives index 2.
            tmpPosition = getRealPosition(position)

            val calendar = Calendar.getInstance()
            val nowSeconds = calendar.timeInMillis / 1000

            // leftPosition is the left match index and rightPosition the next index; tmpPosition
            // becomes leftPosition + 1, so tmpPosition - 1 addresses the left match.
            val leftPosition = tmpPosition++
            val rightPosition = tmpPosition

            if (matchesList.size > tmpPosition - 1) {
                holder.teamAleft!!.text = matchesList[tmpPosition - 1].clubAName
                holder.teamBleft!!.text = matchesList[tmpPosition - 1].clubBName
                holder.headerDate!!.text = DateTimeHelper.getDate(matchesList[tmpPosition - 1].date!!)

                // For status "przd" the score reads "-:-" instead of the two numbers.
                if (matchesList[tmpPosition - 1].status != "przd") {
                    holder.scoreLeft!!.text = matchesList[tmpPosition - 1].scoreA.toString() + ":" + matchesList[tmpPosition - 1].scoreB
                } else {
                    holder.scoreLeft!!.text = "-:-"
                }

                // The shootout line appears only when both penalty scores are non-null and the
                // status is not "przd"; it reads "k. A:B".
                if (matchesList[tmpPosition - 1].status != "przd" && matchesList[tmpPosition - 1].scorePenaltyA != null && matchesList[tmpPosition - 1].scorePenaltyB != null) {
                    holder.scorePenaltyShootoutLeft!!.visibility = View.VISIBLE
                    holder.scorePenaltyShootoutLeft!!.text = "k. " + matchesList[tmpPosition - 1].scorePenaltyA!!.toString() + ":" + matchesList[tmpPosition - 1].scorePenaltyB
                } else {
                    holder.scorePenaltyShootoutLeft!!.visibility = View.GONE
                }

                if (matchesList[tmpPosition - 1].league != null)
                    holder.leagueLeft!!.text = matchesList[tmpPosition - 1].league!!.name + ", " + matchesList[tmpPosition - 1].queue.name
                else
                    holder.leagueLeft!!.text = ""

                if (!matchesList[tmpPosition - 1].isHourNotAvailable())
                    holder.timeLeft!!.text = DateTimeHelper.getTime(matchesList[tmpPosition - 1].date!!)
                else
                    holder.timeLeft!!.text = "-:-"

                // These four statuses show the kick-off time; any other status hides the time and
                // shows the live label.
                if (matchesList[tmpPosition - 1].status == "przd" || matchesList[tmpPosition - 1].status == "przr" || matchesList[tmpPosition - 1].status == "wo" || matchesList[tmpPosition - 1].status == "po") {
                    holder.timeLeft!!.visibility = View.VISIBLE
                    holder.liveLeft!!.visibility = View.GONE
                } else {
                    holder.timeLeft!!.visibility = View.GONE
                    holder.liveLeft!!.visibility = View.VISIBLE
                }

                // A header is shown when the left match is not within 12 hours of the match before
                // it, and always for index 0.
                if (tmpPosition - 1 - 1 >= 0) {
                    if (!isTheSameDay(matchesList[tmpPosition - 1].date!!, matchesList[tmpPosition - 1 - 1].date!!)) {
                        holder.header!!.visibility = View.VISIBLE

                        val currentTimeInSec = (System.currentTimeMillis() / 1000).toInt()
                        if (matchesList[tmpPosition - 1].date!! > currentTimeInSec) {
                            if (firstShowPosition == -1) {
                                firstShowPosition = tmpPosition - 1
                            }
                        }
                    } else {
                        holder.header!!.visibility = View.GONE
                    }
                } else {
                    holder.header!!.visibility = View.VISIBLE
                }

                // The alarm icon is offered only for matches still in the future whose formatted
                // time is not "00:00"; INVISIBLE keeps its space in the layout.
                if (nowSeconds < matchesList[tmpPosition - 1].date!!.toLong()) {
                    if (DateTimeHelper.getTime(matchesList[tmpPosition - 1].date!!) != "00:00") {
                        holder.alarmLeft!!.visibility = View.VISIBLE
                    } else {
                        holder.alarmLeft!!.visibility = View.INVISIBLE
                    }
                } else {
                    holder.alarmLeft!!.visibility = View.INVISIBLE
                }

                // A red icon marks a match with an active alarm, a white one marks a match without
                // one.
                if (matchesList[tmpPosition - 1].isAlarmActive) {
                    holder.alarmLeft!!.setImageResource(R.drawable.ic_action_alarm_red)
                } else {
                    holder.alarmLeft!!.setImageResource(R.drawable.ic_action_alarm_white)
                }

                // Advance the cursor so that tmpPosition - 1 is the right candidate, leftPosition
                // + 1.
                tmpPosition++
            }
            if (matchesList.size > tmpPosition - 1) {
                if (tmpPosition - 1 - 1 >= 0) {
                    // The next match joins this row only when it is within 12 hours of the left
                    // match; otherwise it starts the next row and the right slot is hidden behind
                    // two spacers.
                    if (isTheSameDay(matchesList[tmpPosition - 1].date!!, matchesList[tmpPosition - 1 - 1].date!!)) {
                        holder.teamAright!!.text = matchesList[tmpPosition - 1].clubAName
                        holder.teamBright!!.text = matchesList[tmpPosition - 1].clubBName
                        // When the right slot is filled, the header shows the right match's date.
                        holder.headerDate!!.text = DateTimeHelper.getDate(matchesList[tmpPosition - 1].date!!)

                        if (matchesList[tmpPosition - 1].status != "przd") {
                            holder.scoreRight!!.text = matchesList[tmpPosition - 1].scoreA.toString() + ":" + matchesList[tmpPosition - 1].scoreB
                        } else {
                            holder.scoreRight!!.text = "-:-"
                        }

                        if (matchesList[tmpPosition - 1].status != "przd" && matchesList[tmpPosition - 1].scorePenaltyA != null && matchesList[tmpPosition - 1].scorePenaltyB != null) {
                            holder.scorePenaltyShootoutRight!!.visibility = View.VISIBLE
                            holder.scorePenaltyShootoutRight!!.text = "k. " + matchesList[tmpPosition - 1].scorePenaltyA!!.toString() + ":" + matchesList[tmpPosition - 1].scorePenaltyB
                        } else {
                            holder.scorePenaltyShootoutRight!!.visibility = View.GONE
                        }

                        if (matchesList[tmpPosition - 1].league != null)
                            holder.leagueRight!!.text = matchesList[tmpPosition - 1].league!!.name + ", " + matchesList[tmpPosition - 1].queue.name
                        else
                            holder.leagueRight!!.text = ""

                        if (!matchesList[tmpPosition - 1].isHourNotAvailable())
                            holder.timeRight!!.text = DateTimeHelper.getTime(matchesList[tmpPosition - 1].date!!)
                        else
                            holder.timeRight!!.text = "-:-"
                    } else {
                        lastDate = matchesList[tmpPosition - 1].date!!
                        holder.layRight!!.visibility = View.GONE
                        holder.leftSpace!!.visibility = View.VISIBLE
                        holder.rightSpace!!.visibility = View.VISIBLE
                    }

                    // This and the alarm settings below run for the right index even when the
                    // branch above hid the right slot.
                    if (matchesList[tmpPosition - 1].status == "przd" || matchesList[tmpPosition - 1].status == "przr" || matchesList[tmpPosition - 1].status == "wo" || matchesList[tmpPosition - 1].status == "po") {
                        holder.timeRight!!.visibility = View.VISIBLE
                        holder.liveRight!!.visibility = View.GONE
                    } else {
                        holder.timeRight!!.visibility = View.GONE
                        holder.liveRight!!.visibility = View.VISIBLE
                    }

                    if (nowSeconds < matchesList[tmpPosition - 1].date!!.toLong()) {
                        if (DateTimeHelper.getTime(matchesList[tmpPosition - 1].date!!) != "00:00") {
                            holder.alarmRight!!.visibility = View.VISIBLE
                        } else {
                            holder.alarmRight!!.visibility = View.INVISIBLE
                        }
                    } else {
                        holder.alarmRight!!.visibility = View.INVISIBLE
                    }

                    if (matchesList[tmpPosition - 1].isAlarmActive) {
                        holder.alarmRight!!.setImageResource(R.drawable.ic_action_alarm_red)
                    } else {
                        holder.alarmRight!!.setImageResource(R.drawable.ic_action_alarm_white)
                    }
                } else {
                    lastDate = matchesList[tmpPosition - 1].date!!
                    holder.layRight!!.visibility = View.GONE
                    holder.leftSpace!!.visibility = View.VISIBLE
                    holder.rightSpace!!.visibility = View.VISIBLE
                }
            } else {
                // No match follows the left one, so the row holds a single match centred between
                // the spacers.
                holder.layRight!!.visibility = View.GONE
                holder.leftSpace!!.visibility = View.VISIBLE
                holder.rightSpace!!.visibility = View.VISIBLE
            }

            // Listeners are rebuilt on every bind because a recycled row would otherwise keep the
            // indices of the row it last showed.
            holder.layLeft!!.setOnClickListener(MatchesPageAdapterGetViewClosure(this, leftPosition))
            holder.layRight!!.setOnClickListener(MatchesPageAdapterGetViewClosure(this, rightPosition))

            // If there is no alarm, a new AlarmModel with the match and its start time in seconds
            // is passed to the dialog. If there is one, the stored alarm is cancelled through the
            // bus and the icon is redrawn.
            holder.alarmLeft!!.setOnClickListener {
                if (!matchesList[leftPosition].isAlarmActive) {
                    val mAlarmModel = AlarmModel(matchesList[leftPosition], matchesList[leftPosition].date!!.toLong())
                    val dialogFragment = NotificationDialogFragment()
                    val args = Bundle()
                    args.putSerializable(NotificationDialogFragment.BUNDLE_ALARM, mAlarmModel)
                    dialogFragment.arguments = args
                    // The cast requires the adapter's activity to be a FragmentActivity.
                    dialogFragment.show((activity as FragmentActivity).supportFragmentManager, "dialog")
                } else {
                    val alarmModel = getAlarm(matchesList[leftPosition].id)
                    if (alarmModel != null) {
                        val bus = BusProvider.getInstance()
                        bus.post(AlarmCancelEvent(alarmModel))
                    }
                    // The flag is cleared and the list redrawn even when no stored alarm was
                    // found, so the icon turns white in either case.
                    matchesList[leftPosition].isAlarmActive = false
                    notifyDataSetChanged()
                }
            }

            holder.alarmRight!!.setOnClickListener(View.OnClickListener {
                if (!matchesList[rightPosition].isAlarmActive) {
                    val mAlarmModel = AlarmModel(matchesList[rightPosition], matchesList[rightPosition].date!!.toLong())
                    val dialogFragment = NotificationDialogFragment()
                    val args = Bundle()
                    args.putSerializable(NotificationDialogFragment.BUNDLE_ALARM, mAlarmModel)
                    dialogFragment.arguments = args
                    dialogFragment.show((activity as FragmentActivity).supportFragmentManager, "dialog")
                } else {
                    val alarmModel = getAlarm(matchesList[rightPosition].id)
                    if (alarmModel != null) {
                        val bus = BusProvider.getInstance()
                        bus.post(AlarmCancelEvent(alarmModel))
                    }
                    matchesList[rightPosition].isAlarmActive = false
                    notifyDataSetChanged()
                }
            })

            return convertView
        } catch (e: Exception) {
            return View(activity)
        }

    }

    // Timestamps (in seconds) at most 12 hours apart count as the same day
    private fun isTheSameDay(timestampFirst: Int, timestampSecond: Int): Boolean {
        // Example: 20:00 and 07:00 the next day are 39600 s apart, which is under 43200, so such
        // matches pair across midnight.
        return Math.abs(timestampFirst - timestampSecond) <= 12 * 60 * 60
    }

    /**
     * Linear scan of the stored alarms; it returns the first one whose match id equals matchId, or
     * null when the list is null or holds no match.
     */
    private fun getAlarm(matchId: String?): AlarmModel? {
        val list = mSharedPreferencesHelper.alarmList
        if (list != null) {
            for (i in list.indices) {
                if (list[i].matchShort!!.id == matchId) {
                    return list[i]
                }
            }
        }
        return null
    }

    /**
     * Caches the row's child views so that getView calls findViewById only when it inflates a new
     * row.
     */
    class GroupHolder {
        var layLeft: LinearLayout? = null
        var layRight: LinearLayout? = null
        var header: RelativeLayout? = null
        var headerDate: TextView? = null

        var leagueLeft: TextView? = null
        var teamAleft: TextView? = null
        var teamBleft: TextView? = null
        var scoreLeft: TextView? = null
        var scorePenaltyShootoutLeft: TextView? = null
        var timeLeft: TextView? = null
        var alarmLeft: ImageView? = null
        var liveLeft: TextView? = null
        var leftSpace: View? = null

        var leagueRight: TextView? = null
        var teamAright: TextView? = null
        var teamBright: TextView? = null
        var scoreRight: TextView? = null
        var scorePenaltyShootoutRight: TextView? = null
        var timeRight: TextView? = null
        var alarmRight: ImageView? = null
        var liveRight: TextView? = null
        var rightSpace: View? = null

        var madsLay: FrameLayout? = null
        var adFrameContent: FrameLayout? = null
        var adMobView: AdView? = null
    }

    /**
     * Maps a match index to its row: it counts the rows needed to cover every index before
     * position. Example with [D1, D1, D2, D3, D3] and position 3: the pair (0, 1) and the single 2
     * give row 2.
     */
    fun getRowOnListView(position: Int): Int {
        var count = 0
        var i = 0
        while (i < position) {
            if (isNextDay(i))
                i++
            count++
            i++
        }
        return count
    }

    /**
     * Walks rows from index 0, stepping 2 past a pair and 1 past a single. Example with [D1, D1,
     * D2, D3, D3]: row 1 gives 2 and row 2 gives 3. Advancing stops once realPosition + 1 reaches
     * the size, so rows past the end give size - 1 or size.
     */
    private fun getRealPosition(positionOnListView: Int): Int {
        var realPosition = 0
        for (row in 0 until positionOnListView) {
            if (realPosition + 1 < matchesList.size) {
                if (isNextDay(realPosition)) {
                    realPosition += 2
                } else {
                    realPosition++
                }
            }
        }
        return realPosition
    }

    /**
     * count1 counts the same-day links going back from position. count2 counts the same links plus
     * one more when position + 1 exists and is within 12 hours of position; otherwise it stops at
     * once or, at the list end, equals count1.
     */
    private fun isNextDay(position: Int): Boolean {
        var count1 = 0
        var i = position
        while (i >= 1) {
            if (isTheSameDay(matchesList[i].date!!, matchesList[i - 1].date!!)) {
                count1++
                i--
            } else {
                break
            }
        }
        var count2 = 0
        i = position + 1
        while (i >= 1) {
            if (i < matchesList.size) {
                if (isTheSameDay(matchesList[i].date!!, matchesList[i - 1].date!!)) {
                    count2++
                } else {
                    break
                }
            }
            i--
        }
        // The result is therefore true exactly when the match at position + 1 exists and is within
        // 12 hours of the match at position, meaning the two share a row.
        return if (count2 > count1) true else false
    }
}
