/*
 * Lists the squad of the club named by the latest TableClubEvent from the Otto bus, and requests
 * the data only once the views exist. getClubInfo shows the progress view, clears the list and
 * runs GetClubInfo through the RoboSpice content manager. ClubInfoListener then shows either the
 * connection error or the players sorted by position, and it posts ShowClubTabEvent when the squad
 * is not empty.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.TablePageTeamPlayerAdapter
import cz.galrirex.ekstraklasa.adapters.TablePageTeamPlayerPortraitAdapter
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubInfoReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.ClubInfo
import cz.galrirex.ekstraklasa.api.requests.futbol.GetClubInfo
import cz.galrirex.ekstraklasa.bus.events.ShowClubTabEvent
import cz.galrirex.ekstraklasa.bus.events.TableClubEvent
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.Utils

/**
 * Squad of the chosen club (last tab of the main screen).
 */
class TablePageTeamFragment : BaseFragment() {

    private var listView: ListView? = null
    private var connectionProblemTextView: TextView? = null
    private var progress: LinearLayout? = null

    /**
     * Set only by onTableClubEvent; getClubInfo needs it to be non-null.
     */
    private var clubId: String? = null

    companion object {
        /**
         * Positions in the order the list shows them. A player's position is matched against these
         * by exact string.
         */
        private val POSITIONS = listOf("bramkarz", "obro\u0144ca", "pomocnik", "napastnik")

        fun newInstance(): TablePageTeamFragment {
            return TablePageTeamFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_table_page_team, container, false)
        listView = v.findViewById<View>(R.id.fragment_table_page_team_list) as ListView
        connectionProblemTextView = v.findViewById<View>(R.id.connectionProblemTextView) as TextView
        progress = v.findViewById<View>(R.id.progressContainer) as LinearLayout

        // a club chosen before the view existed
        if (clubId != null) {
            getClubInfo()
        }
        return v
    }

    @Subscribe
    fun onTableClubEvent(event: TableClubEvent) {
        clubId = event.clubId
        // progress is set only in onCreateView, so null here means there are no views yet. The id
        // is kept, and onCreateView makes the request.
        if (progress != null) {
            getClubInfo()
        }
    }

    private fun getClubInfo() {
        progress!!.visibility = View.VISIBLE
        connectionProblemTextView!!.visibility = View.GONE
        listView!!.adapter = null
        contentManager.execute(GetClubInfo(ClubInfoReq(clubId!!)), ClubInfoListener())
    }

    private inner class ClubInfoListener : RequestListener<ClubInfo> {

        override fun onRequestFailure(spiceException: SpiceException) {
            if (App.DEVELOPER_MODE) {
                Log.i(App.TAG, "TablePageTeamFragment Req Failure")
            }
            // The reply can arrive after the fragment has left its activity; the views are then
            // left untouched.
            if (activity == null) {
                return
            }
            progress!!.visibility = View.GONE
            connectionProblemTextView!!.visibility = View.VISIBLE
            connectionProblemTextView!!.setText(R.string.connection_problem)
        }

        override fun onRequestSuccess(clubInfo: ClubInfo?) {
            // A null result leaves the progress view visible.
            if (activity == null || clubInfo == null) {
                return
            }
            progress!!.visibility = View.GONE

            // the adapters start a position header wherever the position changes
            val players = clubInfo.footballPlayersList.sortedBy { POSITIONS.indexOf(it.position).let { i -> if (i < 0) POSITIONS.size else i } }
            // An empty squad leaves the list blank and posts no ShowClubTabEvent.
            if (players.isNotEmpty()) {
                listView!!.adapter = if (Utils.isLandscape(activity!!))
                    TablePageTeamPlayerAdapter(activity!!, players)
                else
                    TablePageTeamPlayerPortraitAdapter(activity!!, players)
                dataBus.post(ShowClubTabEvent())
            }
        }
    }
}
