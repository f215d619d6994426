/*
 * Shows a paged list of football matches and loads more pages as the user scrolls to the bottom.
 * With a club selected it lists that club's schedule from now on; otherwise it lists matches with
 * broadcasts starting a few days back. getMatchesList sends a request, and its ScheduleListener
 * appends the returned matches to matchesList, links each one to its league, queue, clubs and
 * shields from the same response, rebuilds the adapter and scrolls to the first future match. The
 * scroll listener, getMatchesList and the listener share the paging state (page, flagPage,
 * isEndOfList), and filterChanges tags each request so answers for an outdated filter are dropped.
 * Alarm flags from shared preferences are merged into the list after each page and on bus events.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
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
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubScheduleReq
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchesWithBroadcastReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.api.model.response.futbol.Schedule
import cz.galrirex.ekstraklasa.api.requests.futbol.GetClubSchedule
import cz.galrirex.ekstraklasa.api.requests.futbol.GetMatchesWithBroadcast
import cz.galrirex.ekstraklasa.bus.events.AlarmSelectedEvent
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.Utils
import java.util.Calendar

class MatchesPageFragment : BaseFragment() {

    private var selectedClub: Club? = null
    private var selectedLeague: League? = null
    private lateinit var listView: ListView
    private lateinit var connectionProblemTextView: TextView
    private lateinit var progress: LinearLayout
    /**
     * True only while no page request is outstanding; the scroll listener loads the next page only
     * when it is set, so one scroll to the bottom sends a single request.
     */
    private var flagPage: Boolean = true
    /**
     * Page number sent with the next request; starts at 1, advances on each accepted success and
     * is reset to 1 when the filter changes.
     */
    private var page: Int = 1
    /**
     * Page size of the current request type, reassigned by getMatchesList; a page shorter than
     * this marks the end of the list.
     */
    private var limit = 700
    private val matchesList = arrayListOf<MatchShort>()
    private var adapter: BaseAdapter? = null
    /**
     * Allows one auto-scroll to an upcoming match per received page; it is rearmed on each success
     * and cleared once a selection is posted.
     */
    private var flagSelectListElement: Boolean = true
    private var isEndOfList: Boolean = false
    /**
     * Filter generation counter; each ScheduleListener captures it at creation and ignores its
     * answer if the counter has changed since.
     */
    private var filterChanges = 0

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable(EkstraklasaActivity.LEAGUE_STATE, selectedLeague)
        savedInstanceState.putSerializable(EkstraklasaActivity.CLUB_STATE, selectedClub)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        basicAnalytics(getString(R.string.analytics_screen_match))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_matches_page, container, false)
        if (savedInstanceState != null) {
            selectedClub = savedInstanceState.getSerializable(EkstraklasaActivity.CLUB_STATE) as Club?
            selectedLeague = savedInstanceState.getSerializable(EkstraklasaActivity.LEAGUE_STATE) as League?
        }
        // Restored club and league are read first; when an arguments bundle exists, its values are
        // read afterwards and replace them, with null where newInstance did not put a key.
        val bundle = arguments
        bundle?.let {
            selectedClub = bundle.getSerializable("club") as Club?
            selectedLeague = bundle.getSerializable("league") as League?
        }
        listView = view.findViewById(R.id.fragment_matches_page_listview)
        connectionProblemTextView = view.findViewById(R.id.connectionProblemTextView)
        progress = view.findViewById(R.id.progressContainer)
        progress.visibility = View.GONE
        // This runs before the scroll listener is set, so flagPage is already false and any
        // onScroll delivered before the first answer does not send a duplicate request.
        getMatchesList()

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // True when the last visible row is the last item, for example 10 first visible
                // plus 8 visible >= 18 total.
                if (firstVisibleItem + visibleItemCount >= totalItemCount &&
                        flagPage) {
                    getMatchesList()
                }
            }
        })

        return view
    }

    /**
     * Does nothing once isEndOfList is set; otherwise it blocks further scroll loads, shows the
     * progress bar and requests the current page, with dates in epoch seconds.
     */
    private fun getMatchesList(){
        if(!isEndOfList) {
            flagPage = false
            progress.visibility = View.VISIBLE
            connectionProblemTextView.visibility = View.GONE
            val calendar = Calendar.getInstance()
            val currentTimestamp: Long = calendar.timeInMillis / 1000
            val club = selectedClub
            if(club != null) {
                // club schedule request
                limit = 20000
                // A club's schedule is requested from now onward with a page size of 20000.
                val matchesReq = ClubScheduleReq(club.id)
                matchesReq.page = page
                matchesReq.limit = limit
                matchesReq.startDate = currentTimestamp
                contentManager.execute(GetClubSchedule(matchesReq), ScheduleListener())

            } else {
                limit = 100
                val matchesReq = MatchesWithBroadcastReq()
                matchesReq.page = page
                matchesReq.limit = limit
                matchesReq.sort = 1
                // With END_DATE_DAYS = 5, the start is 5*24*60*60 = 432000 seconds before now, so
                // matches from the last five days are included.
                matchesReq.startDate = currentTimestamp - END_DATE_DAYS*24*60*60
                contentManager.execute(GetMatchesWithBroadcast(matchesReq), ScheduleListener())
            }
        }
    }

    inner class ScheduleListener : RequestListener<Schedule>{
        // the filter this page was asked for; an answer for an earlier filter is dropped
        private val filter = filterChanges

        override fun onRequestFailure(spiceException: SpiceException) {
            if(activity == null || filter != filterChanges){
                return
            }
            // After a failure flagPage stays false, so scrolling does not retry; another load
            // happens only when getMatchesList is called again, as on a filter change.
            flagPage = false
            progress.visibility = View.GONE
            connectionProblemTextView.visibility = View.VISIBLE
            connectionProblemTextView.setText(R.string.connection_problem)
            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "MatchesWithBroadcastReq List Failure")
            }
        }

        override fun onRequestSuccess(matchesWithBroadcast: Schedule?) {
            // The stale check comes first, so an outdated answer changes neither page nor
            // flagPage.
            if (filter != filterChanges) return
            flagPage = true
            // page advances and the progress bar is hidden even when the activity is gone; only
            // the view work below is skipped then.
            page++
            progress.visibility = View.GONE
            if(activity == null){
                return
            }
            flagSelectListElement = true
            if(matchesWithBroadcast != null) {

                // Linking starts at the last item of the previous page, clamped to 0 for an empty
                // list. With 100 items held and 100 received, indices 99 through 199 are
                // processed, so the old last item is linked again.
                var indexSave: Int = matchesList.size-1
                if(indexSave < 0){
                    indexSave = 0
                }
                matchesList.addAll(matchesWithBroadcast.matchesList)
                // Linking and the adapter rebuild run only when the response has a leaguesList;
                // otherwise matches are appended unlinked and the adapter is not rebuilt.
                if (matchesWithBroadcast.leaguesList != null) {
                    for (id in indexSave until matchesList.size) {
                        // The selected league is set first, then replaced by the leaguesList entry
                        // with the same id when one exists.
                        selectedLeague?.let { matchesList[id].league = it }
                        for (league in matchesWithBroadcast.leaguesList!!) {
                            if (matchesList[id].leagueId == league.id) {
                                matchesList[id].league = league
                                break
                            }
                        }
                        for (queue in 0 until matchesWithBroadcast.queuesList.size) {
                            if(matchesList[id].queueId == matchesWithBroadcast.queuesList[queue].id){
                                matchesList[id].queue = matchesWithBroadcast.queuesList[queue]
                                break
                            }
                        }
                        for (club in 0 until matchesWithBroadcast.clubsList.size) {
                            if (matchesList[id].clubAId == matchesWithBroadcast.clubsList[club].id) {
                                matchesList[id].clubA = matchesWithBroadcast.clubsList[club]
                                // A club's shield is looked up in the same response's shieldsList
                                // right after the club is matched.
                                for (shield in 0 until matchesWithBroadcast.shieldsList.size) {
                                    if (matchesList[id].clubA!!.shieldId == matchesWithBroadcast.shieldsList[shield].id) {
                                        matchesList[id].clubA!!.shield = matchesWithBroadcast.shieldsList[shield]
                                        break
                                    }
                                }
                            }
                            if (matchesList[id].clubBId == matchesWithBroadcast.clubsList[club].id) {
                                matchesList[id].clubB = matchesWithBroadcast.clubsList[club]
                                for (shield in 0 until matchesWithBroadcast.shieldsList.size) {
                                    if (matchesList[id].clubB!!.shieldId == matchesWithBroadcast.shieldsList[shield].id) {
                                        matchesList[id].clubB!!.shield = matchesWithBroadcast.shieldsList[shield]
                                        break
                                    }
                                }
                            }
                        }

                        // The adapter is recreated and a selection is attempted for every
                        // processed item; since flagSelectListElement is cleared by the first
                        // successful attempt, the list scrolls to the first item in this range
                        // whose date is in the future.
                        if(Utils.isLandscape(activity!!) ){
                            adapter = MatchesPageAdapter(activity!!, matchesList)
                            listView.adapter = adapter
                            selectListElement(id)
                        } else {
                            adapter = MatchesPagePortraitAdapter(activity!!, matchesList)
                            listView.adapter = adapter
                            selectListPortraitElement(id)
                        }
                    }
                }
                // A short page ends paging: with limit 100 and 37 matches returned, isEndOfList
                // becomes true and getMatchesList stops sending requests.
                if(matchesWithBroadcast.matchesList.size < limit){
                    isEndOfList = true
                }
                mergeWithAlarmList()
            } else {
                // A null answer also ends paging; the empty-schedule text is shown only when
                // nothing was loaded before.
                isEndOfList = true
                if(matchesList.size == 0){
                    connectionProblemTextView.visibility = View.VISIBLE
                    connectionProblemTextView.setText(R.string.empty_schedule)
                }
            }
        }

    }


    /**
     * Called only from the landscape branch right after a MatchesPageAdapter was set, which the
     * casts rely on. If the item's date in epoch seconds is later than now, it posts a selection
     * of the row one before that item, mapped through getRowOnListView, so the previous match
     * stays visible above it; exceptions are printed and swallowed.
     */
    private fun selectListElement(indexSave: Int) {

        if(adapter == null || adapter?.getItem(indexSave) == null || (adapter as MatchesPageAdapter).getItem(indexSave).date == null){
            return
        }
        if( (adapter as MatchesPageAdapter).getItem(indexSave).date!! > (System.currentTimeMillis() / 1000).toInt() && flagSelectListElement){
            try {
                val now = Calendar.getInstance()
                when {
                    now != null -> {
                        // Posting runs setSelection on a later pass of the UI thread, after the
                        // adapter just set by the caller.
                        listView.post {
                            if (adapter == null && adapter !is MatchesPageAdapter) {
                                return@post
                            }
                            (if (indexSave - 1 >= 0) {
                                listView.setSelection((adapter as MatchesPageAdapter).getRowOnListView(indexSave - 1))
                            } else {
                                listView.setSelection((adapter as MatchesPageAdapter).getRowOnListView(indexSave))
                            })
                        }
                        flagSelectListElement = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Portrait counterpart of selectListElement: item indices are used directly as row positions,
     * and the row before the first upcoming match is selected.
     */
    private fun selectListPortraitElement(indexSave: Int) {

        if(adapter==null || adapter?.getItem(indexSave) == null || (adapter as MatchesPagePortraitAdapter).getItem(indexSave).date == null){
            return
        }
        if( (adapter as MatchesPagePortraitAdapter).getItem(indexSave).date!! > (System.currentTimeMillis() / 1000).toInt() && flagSelectListElement) {
            listView.post {
                if (adapter == null && adapter !is MatchesPagePortraitAdapter) {
                    return@post
                }
                if (indexSave - 1 >= 0) {
                    listView.setSelection(indexSave - 1)
                } else {
                    listView.setSelection(indexSave)
                }
            }
            flagSelectListElement = false
        }
    }


    /**
     * Called from the event bus when the filter dialog closes. filterChanges is incremented before
     * getMatchesList, so the new listener captures the new value and answers still in flight for
     * the old filter are dropped.
     */
    @Subscribe
    fun onFilterDialogFinish(filterDialogFinishEvent: FilterDialogFinishEvent) {
        selectedLeague = filterDialogFinishEvent.league
        selectedClub = filterDialogFinishEvent.club
        page = 1
        isEndOfList = false
        filterChanges++

        // clear list
        matchesList.clear()

        getMatchesList()

    }

    /**
     * Re-reads the stored alarms whenever an alarm is selected elsewhere.
     */
    @Subscribe
    fun onAlarmSelectedEvent(event: AlarmSelectedEvent) {
        mergeWithAlarmList()
    }

    /**
     * Clears every alarm flag, then sets it on each match whose id equals the matchShort id of a
     * stored alarm, so removed alarms are also unset; the adapter is then told to redraw.
     */
    private fun mergeWithAlarmList() {
        val alarmList = mSharedPreferencesHelper.alarmList

        for(id in 0 until matchesList.size){
            matchesList[id].isAlarmActive = false
        }

        if (alarmList != null) {
            for (i in alarmList.indices) {
                for (id in matchesList.indices) {
                    if (alarmList[i].matchShort!!.id == matchesList[id].id) {
                        matchesList[id].isAlarmActive = true
                    }
                }
            }
        }

        if(adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        private val END_DATE_DAYS = 5

        /**
         * Stores only non-null values, under the keys "club" and "league" that onCreateView reads
         * back.
         */
        fun newInstance(club: Club?, league: League?): MatchesPageFragment {
            val fragment = MatchesPageFragment()

            val bundle = Bundle()
            if(league != null) {
                bundle.putSerializable("league", league)
            }
            if(club != null) {
                bundle.putSerializable("club", club)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

}
