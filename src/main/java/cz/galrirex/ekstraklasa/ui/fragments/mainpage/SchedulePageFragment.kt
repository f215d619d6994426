/*
 * Shows the upcoming match schedule of a league or a club, one queue at a time, with a Selector to
 * pick the queue. onCreate reads the league, club and saved queue index from the arguments, and
 * onCreateView builds the views and starts a schedule request through contentManager.
 * ScheduleListener refills queueList and allMatchesList from the response and attaches league,
 * queue, club and shield objects to each match by id. It then selects a queue and marks alarms.
 * Each queue selection filters allMatchesList into tmpMatchesList and gives the list a new
 * adapter, and every AlarmSelectedEvent marks the alarms again.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.MatchesPageAdapter
import cz.galrirex.ekstraklasa.adapters.MatchesPagePortraitAdapter
import cz.galrirex.ekstraklasa.adapters.QueueAdapter
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubScheduleReq
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeaguesScheduleReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.api.model.response.futbol.Queue
import cz.galrirex.ekstraklasa.api.model.response.futbol.Schedule
import cz.galrirex.ekstraklasa.api.requests.futbol.GetClubSchedule
import cz.galrirex.ekstraklasa.api.requests.futbol.GetLeaguesSchedule
import cz.galrirex.ekstraklasa.bus.events.AlarmSelectedEvent
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.Utils
import cz.galrirex.ekstraklasa.widgets.Selector

import java.util.Calendar

class SchedulePageFragment : BaseFragment() {
    /**
     * Every match from the last non-null response. tmpMatchesList and the adapters hold the same
     * MatchShort objects, so flags set here show in the list.
     */
    private val allMatchesList: MutableList<MatchShort> = ArrayList()

    /**
     * The matches of the selected queue only. It is cleared and refilled in place, and each new
     * adapter is built over it.
     */
    private val tmpMatchesList: MutableList<MatchShort> = ArrayList()

    private lateinit var adapter: BaseAdapter
    private lateinit var queueAdapter: QueueAdapter
    /**
     * Every request asks for this page with the limit below.
     */
    private val page = 1
    private val limit = 20000
    private lateinit var listView: ListView
    private lateinit var connectionProblemTextView: TextView
    private lateinit var progress: LinearLayout
    /**
     * -1 means no saved queue. refreshTmpMatchList overwrites it on each selection.
     */
    var selectorIndex: Int? = -1
        private set

    /**
     * Assigned in onCreateView. Every later use dereferences it with !!, so it must be called
     * after the view exists.
     */
    internal var queueSelector: Selector? = null

    /**
     * The list given to queueAdapter. ScheduleListener clears and refills this same instance.
     */
    private var queueList = ArrayList<Queue>()

    /**
     * When club is set the club schedule is requested and league only seeds each match's league.
     * league alone gives the league schedule, and with neither set no request is made.
     */
    private var league: League? = null
    private var club: Club? = null

    /**
     * A running request keeps the index it was started with, so this affects only later requests.
     */
    fun clearSelectorIndex() {
        selectorIndex = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key gives null here, and getInt falls back to -1.
            league = arguments!!.getSerializable("league") as League?
            club = arguments!!.getSerializable("club") as Club?
            selectorIndex = arguments!!.getInt(SELECTOR_INDEX, -1)
        }
    }

    override fun onResume() {
        super.onResume()
        basicAnalytics(getString(R.string.analytics_screen_schedule))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                                 savedInstanceState: Bundle?): View {
        val fragmentLayout = inflater.inflate(R.layout.fragment_schedule_page, container, false)
        listView = fragmentLayout.findViewById(R.id.fragment_schedule_page_listview) as ListView
        connectionProblemTextView = fragmentLayout.findViewById(R.id.connectionProblemTextView) as TextView
        progress = fragmentLayout.findViewById(R.id.fragment_schedule_page_progressContainer) as LinearLayout
        queueSelector = fragmentLayout.findViewById(R.id.queueSelector) as Selector
        // Needs an attached activity, because activity!! throws otherwise.
        queueAdapter = QueueAdapter(activity!!, queueList)
        queueSelector!!.setAdapter(queueAdapter)
        queueSelector!!.setItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // Runs for user picks and for setSelection calls, so both paths update selectorIndex
            // and the list.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                refreshTmpMatchList(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        })

        queueSelector!!.visibility = View.INVISIBLE
        progress.visibility = View.GONE

        // A new request starts every time the view is created.
        getMatchesList()
        return fragmentLayout
    }

    private fun getMatchesList() {
        progress.visibility = View.VISIBLE
        connectionProblemTextView.visibility = View.GONE
        val c = Calendar.getInstance()
        // Seconds since the epoch, sent as the start date of the requested schedule.
        val timestamp = c.timeInMillis / 1000

        if (league != null && club == null) {
            val leaguesScheduleReq = LeaguesScheduleReq(league!!.id)
            leaguesScheduleReq.page = page
            leaguesScheduleReq.limit = limit
            leaguesScheduleReq.startDate = timestamp
            // Passes the index as it stands now, and the listener keeps this copy.
            contentManager.execute(GetLeaguesSchedule(leaguesScheduleReq), ScheduleListener(selectorIndex!!))
        }
        if (club != null) {
            val clubScheduleReq = ClubScheduleReq(club!!.id)
            clubScheduleReq.page = page
            clubScheduleReq.limit = limit
            clubScheduleReq.startDate = timestamp
            contentManager.execute(GetClubSchedule(clubScheduleReq), ScheduleListener(selectorIndex!!))
        }
    }

    /**
     * Uses the index captured when the request started, not the fragment's current selectorIndex.
     */
    inner class ScheduleListener(private val selectorIndex: Int) : RequestListener<Schedule> {
        /**
         * Lets code holding only the listener reach the enclosing fragment.
         */
        val fragment get() = this@SchedulePageFragment

        override fun onRequestFailure(spiceException: SpiceException) {
            // Once detached there is no activity to update, so the failure is dropped.
            if (activity == null) {
                return
            }
            progress.visibility = View.GONE
            connectionProblemTextView.visibility = View.VISIBLE
            connectionProblemTextView.setText(R.string.connection_problem)
            queueSelector!!.visibility = View.INVISIBLE
            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "MatchesWithBroadcastReq List Failure")
            }
        }

        override fun onRequestSuccess(matchesWithBroadcast: Schedule?) {
            // Hidden before the detach check, so a late response still clears it.
            progress.visibility = View.GONE

            if (activity == null) {
                return
            }
            if (matchesWithBroadcast != null) {
                // Only queued on the UI thread. The code below runs without waiting for it.
                activity!!.runOnUiThread(SchedulePageFragmentScheduleListenerOnRequestSuccessClosure(this))

                queueList.clear()
                queueList.addAll(matchesWithBroadcast.queuesList)
                allMatchesList.clear()
                allMatchesList.addAll(matchesWithBroadcast.matchesList)
                queueAdapter.notifyDataSetChanged()
                queueSelector!!.notifyDataSetChanged()
                // Linking happens only when leaguesList is present. Otherwise matches keep only
                // their ids and get no league, queue or club objects.
                if (matchesWithBroadcast.leaguesList != null) {
                    for (i in allMatchesList.indices) {
                        if (league != null)
                            // The argument league is a default, replaced below when leaguesList
                            // has the match's leagueId.
                            allMatchesList[i].league = league!!
                        for (j in matchesWithBroadcast.leaguesList!!.indices) {
                            if (allMatchesList[i].leagueId == matchesWithBroadcast.leaguesList!![j].id) {
                                allMatchesList[i].league = matchesWithBroadcast.leaguesList!![j]
                                break
                            }
                        }
                        // The first queue with a matching id wins, and a match with no match keeps
                        // its old queue value.
                        for (j in matchesWithBroadcast.queuesList.indices) {
                            if (allMatchesList[i].queueId == matchesWithBroadcast.queuesList[j].id) {
                                allMatchesList[i].queue = matchesWithBroadcast.queuesList[j]
                                break
                            }
                        }

                        // Each club is tested as both clubA and clubB. When a club is found, its
                        // shield is looked up by shieldId, with the first match winning.
                        for (j in matchesWithBroadcast.clubsList.indices) {
                            if (allMatchesList[i].clubAId == matchesWithBroadcast.clubsList[j].id) {
                                allMatchesList[i].clubA = matchesWithBroadcast.clubsList[j]
                                for (k in matchesWithBroadcast.shieldsList.indices) {
                                    if (allMatchesList[i].clubA!!.shieldId == matchesWithBroadcast.shieldsList[k].id) {
                                        allMatchesList[i].clubA!!.shield = matchesWithBroadcast.shieldsList[k]
                                        break
                                    }
                                }
                            }
                            if (allMatchesList[i].clubBId == matchesWithBroadcast.clubsList[j].id) {
                                allMatchesList[i].clubB = matchesWithBroadcast.clubsList[j]
                                for (k in matchesWithBroadcast.shieldsList.indices) {
                                    if (allMatchesList[i].clubB!!.shieldId == matchesWithBroadcast.shieldsList[k].id) {
                                        allMatchesList[i].clubB!!.shield = matchesWithBroadcast.shieldsList[k]
                                        break
                                    }
                                }
                            }

                        }
                    }
                }

                // A saved index is used only inside queueList's bounds, e.g. index 3 with 5 queues
                // selects queue 3, while index 7 falls through to the search below.
                if (this.selectorIndex > -1 && this.selectorIndex < queueList.size) {
                    refreshSelector(this.selectorIndex)
                } else {
                    // Without a valid saved index, select the queue before the first upcoming one
                    for (queue in queueList.indices) {
                        Log.i("time", "schedule time: ${queueList[queue].startDate} current: ${System.currentTimeMillis()}")
                        // startDate is in seconds, so the clock is divided by 1000. With starts
                        // 100, 200, 300 and now 250, index 2 is the first future queue and index 1
                        // is selected. If index 0 is already future it is selected itself.
                        if (queueList[queue].startDate != null && queueList[queue].startDate!! > System.currentTimeMillis() / 1000) {
                            if (queue - 1 >= 0) {
                                refreshSelector(queue - 1)
                            } else {
                                refreshSelector(queue)
                            }
                            break
                        } else if (queue == queueList.size - 1) {
                            // No queue lies in the future, so the last one is chosen through the
                            // selector alone, and the list follows only if the selector fires
                            // onItemSelected. An empty queueList selects nothing.
                            queueSelector!!.setSelection(queue)
                        }
                    }

                }
                // Runs after the selection so the rebuilt adapter shows current alarm flags.
                mergeWithAlarmList()
            } else if (allMatchesList.size == 0) {
                connectionProblemTextView.visibility = View.VISIBLE
                connectionProblemTextView.setText(R.string.empty_schedule)
                queueSelector!!.visibility = View.INVISIBLE
            }
        }
    }

    private fun refreshSelector(index: Int) {
        queueSelector!!.setSelection(index)
        refreshTmpMatchList(index)
    }

    /**
     * position must index queueList, or the lookup throws.
     */
    private fun refreshTmpMatchList(position: Int) {
        selectorIndex = position
        val selectedId = queueList[position].id
        tmpMatchesList.clear()
        for (i in allMatchesList.indices) {
            if (allMatchesList[i].queueId == selectedId) {
                tmpMatchesList.add(allMatchesList[i])
            }
        }

        // The adapter class depends on orientation, and a new one is built on each call.
        if (Utils.isLandscape(activity!!)) {
            adapter = MatchesPageAdapter(activity!!, tmpMatchesList)
        } else {
            adapter = MatchesPagePortraitAdapter(activity!!, tmpMatchesList)
        }

        listView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Otto delivers this when an alarm changes, and the flags are then recomputed from stored
     * alarms.
     */
    @Subscribe
    fun onAlarmSelectedEvent(event: AlarmSelectedEvent) {
        mergeWithAlarmList()
    }

    /**
     * Clears every flag and then sets it for each match whose id appears in a stored alarm. A
     * match with several alarms stays true, and a null alarmList leaves every flag false.
     */
    private fun mergeWithAlarmList() {
        val alarmList = mSharedPreferencesHelper.alarmList
        for (i in allMatchesList.indices) {
            allMatchesList[i].isAlarmActive = false
        }
        if (alarmList != null) {
            for (j in alarmList.indices) {
                for (i in allMatchesList.indices) {
                    // Each stored alarm must carry a match, because matchShort!! throws otherwise.
                    if (alarmList[j].matchShort!!.id == allMatchesList[i].id) {
                        allMatchesList[i].isAlarmActive = true
                    }
                }
            }
        }
        // Rebuilt over tmpMatchesList, whose objects share the flags just set. activity!! requires
        // the fragment to be attached.
        if (Utils.isLandscape(activity!!)) {
            adapter = MatchesPageAdapter(activity!!, tmpMatchesList)
        } else {
            adapter = MatchesPagePortraitAdapter(activity!!, tmpMatchesList)
        }
        listView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Bundle key shared by newInstance and onCreate.
         */
        val SELECTOR_INDEX = "SELECTOR_INDEX"

        /**
         * league and club are stored only when non-null, and onCreate then reads null for them.
         * selectorIndex must not be null because !! throws, so pass -1 for no saved queue.
         */
        fun newInstance(league: League?, club: Club?, selectorIndex: Int?): SchedulePageFragment {
            val schedulePageFragment = SchedulePageFragment()
            val bundle = Bundle()
            if (league != null) {
                bundle.putSerializable("league", league)
            }
            if (club != null) {
                bundle.putSerializable("club", club)
            }
            bundle.putInt(SELECTOR_INDEX, selectorIndex!!)
            schedulePageFragment.arguments = bundle
            return schedulePageFragment
        }
    }
}
