/*
 * Shows a league's standings in a list, loading all of that league's tables through the content
 * manager when the fragment is opened with a league id or when a TableLeagueEvent arrives on the
 * bus. When the request succeeds, the listener links each standing row to its club and that club's
 * shield. It then fills the selector with the tables, shows the first one and hides the loading
 * overlay. Picking another selector entry swaps the list to that table. A failed request hides the
 * overlay and shows a connection message instead, unless the fragment has been detached.
 */
package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.LeagueTablesSpinnerAdapter
import cz.galrirex.ekstraklasa.adapters.TablePageTeamTableAdapter
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeagueTableReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTable
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTables
import cz.galrirex.ekstraklasa.api.requests.futbol.GetLeagueTables
import cz.galrirex.ekstraklasa.bus.events.TableLeagueEvent
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.widgets.Selector

class TablePageTeamTableFragment: BaseFragment() {

    private lateinit var listView: ListView
    private lateinit var tableAdapter: TablePageTeamTableAdapter
    private lateinit var tableSelector: Selector
    private lateinit var selectorAdapter: LeagueTablesSpinnerAdapter
    /**
     * These views are nullable and checked before use. A non-null progress is also the condition
     * both load paths test before starting a request.
     */
    private var connectionProblemTextView: TextView? = null
    private var progress: LinearLayout? = null

    /**
     * A table to show without a request: when it is set, onCreateView and the bus handler hand it
     * straight to the adapter instead of loading.
     */
    private var leagueTable: LeagueTable? = null

    companion object {
        fun newInstance(): TablePageTeamTableFragment {
            return TablePageTeamTableFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_table_page_team_table, container, false)
        listView = v.findViewById<View>(R.id.fragment_table_page_team_table_list) as ListView
        connectionProblemTextView = v.findViewById<View>(R.id.connectionProblemTextView) as TextView
        progress = v.findViewById<View>(R.id.progressContainer) as LinearLayout
        tableAdapter = TablePageTeamTableAdapter(activity!!)
        listView.adapter = tableAdapter
        tableSelector = v.findViewById<View>(R.id.tableSelector) as Selector
        selectorAdapter = LeagueTablesSpinnerAdapter(activity!!)
        tableSelector.setAdapter(selectorAdapter)
        tableSelector.notifyDataSetChanged()
        tableSelector.setItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The position indexes the list the selector adapter received in onRequestSuccess,
                // so elements must already be set when a selection arrives.
                tableAdapter.setLeagueTable(selectorAdapter.elements!!.leagueTables!!.get(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        })

        val args = arguments
        // Without a league id argument nothing loads here, and the list stays empty until a
        // TableLeagueEvent supplies an id.
        if (args != null && args.containsKey(EkstraklasaActivity.LEAGUE_ID)) {
            if (leagueTable == null && progress != null) {
                progress!!.visibility = View.VISIBLE
                val leagueTablesReq = LeagueTableReq(args.getString(EkstraklasaActivity.LEAGUE_ID)!!)
                // The result arrives later, in LeagueTablesListener, which hides the progress
                // overlay again on every outcome while the fragment is attached.
                contentManager.execute(GetLeagueTables(leagueTablesReq), LeagueTablesListener())
            } else if (leagueTable != null){
                tableAdapter.setLeagueTable(leagueTable!!)
            }
        }

        return v
    }

    /**
     * The response can arrive after the fragment is detached. In that case only the log runs and
     * the views are left alone.
     */
    private fun onConnectionProblem() {
        if (App.DEVELOPER_MODE) {
            Log.i(App.TAG, "TablePageTeamTableFragment Req Failure")
        }

        if (activity == null) {
            return
        }

        connectionProblemTextView!!.visibility = View.VISIBLE
        connectionProblemTextView!!.setText(R.string.connection_problem)

        if (progress != null) {
            progress!!.visibility = View.GONE
        }
    }

    /**
     * Receives the result of GetLeagueTables and turns it into the selector contents and the
     * visible table.
     */
    private inner class LeagueTablesListener : RequestListener<LeagueTables> {

        override fun onRequestFailure(spiceException: SpiceException) {
            onConnectionProblem()
        }

        override fun onRequestSuccess(leagueTables: LeagueTables?) {
            // A detached fragment, a null body or an empty table list ends the load quietly. The
            // overlay is hidden but no connection message appears, so the list stays empty.
            if (activity == null || leagueTables == null || leagueTables.leagueTables.isNullOrEmpty()) {
                if (progress != null) {
                    progress!!.visibility = View.GONE
                }
                return
            }

            // The selector adapter keeps the whole response, and its order is what the selection
            // listener's position refers to.
            selectorAdapter.elements = leagueTables

                tableSelector.notifyDataSetChanged()

                if (leagueTables!!.leagueTables != null) {
                    // Each table is linked in place before any is shown, so the adapter finds the
                    // club and shield objects already attached to the rows.
                    for (leagueTable in leagueTables.leagueTables!!) {
                        processLeagueTable(leagueTable)
                    }
                }

            // With a single table there is nothing to choose: 2 or more tables show the selector,
            // and 1 hides it.
            if (leagueTables!!.leagueTables != null && leagueTables!!.leagueTables!!.size > 1) {
                tableSelector.visibility = View.VISIBLE
            } else {
                tableSelector.visibility = View.GONE
            }

            if (leagueTables!!.leagueTables != null && !leagueTables!!.leagueTables!!.isEmpty()) {
                // The first table is shown by default until the user picks another one.
                tableAdapter.setLeagueTable(leagueTables!!.leagueTables!!.get(0))
            }

            if (progress != null) {
                progress!!.visibility = View.GONE
            }
        }
    }

    /**
     * Attaches to each standing row the club whose id equals the row's club value, then the shield
     * matching that club's shieldId, with a linear search for each. For example, 18 rows and 18
     * clubs take up to 324 club comparisons. Both lists are mutated in place, and a table with no
     * rows or no clubs is left unchanged.
     */
    private fun processLeagueTable(leagueTable: LeagueTable) {
        if (leagueTable.tablesList == null || leagueTable.clubsList == null) {
            return
        }

        for (i in leagueTable.tablesList!!.indices) {
            for (ii in leagueTable.clubsList!!.indices) {
                if (leagueTable.tablesList!!.get(i).club == leagueTable.clubsList!!.get(ii).id) {
                    leagueTable.tablesList!!.get(i).clubObj = leagueTable.clubsList!!.get(ii)
                    break
                }
            }
            // The shield search depends on clubObj from the loop just above. When no club matched,
            // the ?. call skips the assignment.
            for (ii in leagueTable.shieldsList.indices) {
                if (leagueTable.tablesList!!.get(i).clubObj?.shieldId == leagueTable.shieldsList.get(ii).id) {
                    leagueTable.tablesList!!.get(i).clubObj?.shield = leagueTable.shieldsList.get(ii)
                    break
                }
            }
        }
    }

    /**
     * A bus event restarts the load for the given league and hides any earlier connection message.
     * The event's leagueId must not be null.
     */
    @Subscribe
    fun OnTableLeagueListener(event: TableLeagueEvent) {
        val leagueId = event.leagueId
        if (leagueTable == null && progress != null) {
            progress!!.visibility = View.VISIBLE
            connectionProblemTextView!!.visibility = View.GONE
            val leagueTablesReq = LeagueTableReq(leagueId!!)
            contentManager.execute(GetLeagueTables(leagueTablesReq), LeagueTablesListener())
        } else if (leagueTable != null){
            tableAdapter.setLeagueTable(leagueTable!!)
        }
    }

}
