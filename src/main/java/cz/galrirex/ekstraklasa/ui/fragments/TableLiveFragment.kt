/*
 * Shows a league's standings in a list, with a selector for switching among the tables the league
 * returns. The league id comes either from the fragment arguments in onCreateView or from a
 * TableLeagueEvent delivered through Otto. Either path starts a GetLeagueTables request through
 * contentManager, with LeagueTablesListener as the callback. On success the listener fills the
 * selector, links each table's rows to clubs and shields through processLeagueTable, and shows the
 * first table. On failure it shows the connection-problem text. Views and adapters are set in
 * onCreateView, so they must exist before any request returns.
 */
package cz.galrirex.ekstraklasa.ui.fragments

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

class TableLiveFragment : BaseFragment() {

    private lateinit var listView : ListView
    private lateinit var tableSelector : Selector
    private lateinit var connectionProblemTextView : TextView
    private lateinit var tableAdapter : TablePageTeamTableAdapter
    private lateinit var selectorAdapter : LeagueTablesSpinnerAdapter
    /**
     * Nullable, unlike the other views, and checked before a request starts, so a request is only
     * made once the view has been created.
     */
    private var progress : LinearLayout? = null
    private var leagueTable : LeagueTable? = null

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?,
            savedInstanceState : Bundle?) : View? {

        val root = inflater.inflate(R.layout.fragment_table_live, container, false)

        listView = root.findViewById(R.id.fragment_table_page_team_table_list)
        connectionProblemTextView = root.findViewById(R.id.connectionProblemTextView)
        progress = root.findViewById<View>(R.id.progressContainer) as LinearLayout

        tableAdapter = TablePageTeamTableAdapter(getActivity()!!)
        listView.adapter = tableAdapter

        tableSelector = root.findViewById(R.id.tableSelector)

        selectorAdapter = LeagueTablesSpinnerAdapter(getActivity()!!)
        tableSelector.setAdapter(selectorAdapter)
        // The selector adapter is still empty here; it is refreshed again once tables arrive.
        tableSelector.notifyDataSetChanged()

        tableSelector.setItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(adapter : AdapterView<*>, v : View, position : Int, id : Long) {

                // The position indexes straight into the list held by selectorAdapter, so the
                // selector must only be used after onRequestSuccess has set elements.
                tableAdapter.setLeagueTable(selectorAdapter.elements!!.leagueTables!![position])
            }

            override fun onNothingSelected(adapter : AdapterView<*>) {

            }

        })

        val args = arguments

        // The key exists only when newInstance got a non-null id; otherwise nothing loads until a
        // TableLeagueEvent arrives.
        if (args != null && args.containsKey(EkstraklasaActivity.LEAGUE_ID)) {

            if (leagueTable == null && progress != null) {

                progress!!.visibility = View.VISIBLE

                val leagueId = args.getString(EkstraklasaActivity.LEAGUE_ID)
                val getLeagueTablesReq = LeagueTableReq(leagueId!!)
                contentManager.execute(GetLeagueTables(getLeagueTablesReq), LeagueTablesListener())
            } else {

                tableAdapter.setLeagueTable(leagueTable!!)
            }
        }

        return root
    }

    private fun onConnectionProblem() {

        if (App.DEVELOPER_MODE) {

            Log.i(App.TAG, "TablePageTeamTableFragment Req Failure")
        }

        // Once the fragment is detached, its views are no longer touched.
        if (getActivity() == null) {

            return
        }

        connectionProblemTextView.visibility = View.VISIBLE
        connectionProblemTextView.setText(R.string.connection_problem)
        progress!!.visibility = View.GONE
    }

    private inner class LeagueTablesListener : RequestListener<LeagueTables> {

        override fun onRequestFailure(spiceException : SpiceException) {

            onConnectionProblem()
        }

        override fun onRequestSuccess(leagueTables : LeagueTables?) {

            // Callbacks can arrive after the fragment is detached; in that case the result is
            // dropped.
            if (getActivity() == null) {

                return
            }

            // A null or empty result only hides the progress container; the list and selector keep
            // whatever they showed before.
            if (leagueTables != null && !leagueTables.leagueTables.isNullOrEmpty()) {

                selectorAdapter.elements = leagueTables
                tableSelector.notifyDataSetChanged()

                if (leagueTables.leagueTables != null) {

                    // Rows are changed in place before the adapter receives the table, so the list
                    // sees the linked club and shield objects.
                    for (leagueTable in leagueTables.leagueTables!!) {

                        processLeagueTable(leagueTable)
                    }

                    // The selector is shown only when there is a choice: with 2 tables it is
                    // visible, with 1 it is hidden.
                    if (leagueTables.leagueTables!!.size > 1) {
                        tableSelector.visibility = View.VISIBLE
                    } else {
                        tableSelector.visibility = View.GONE
                    }

                    // The first table is shown by default.
                    tableAdapter.setLeagueTable(leagueTables.leagueTables!![0])
                } else {

                    tableSelector.visibility = View.GONE
                }

                progress!!.visibility = View.GONE
            } else {

                progress!!.visibility = View.GONE
            }
        }
    }

    // Links each table row to its club object and attaches the matching shield to the club
    private fun processLeagueTable(leagueTable : LeagueTable) {

        // Both lists must be non-null. For each row, the first club whose id equals the row's club
        // wins, then the first shield whose id equals that club's shieldId.
        if (leagueTable.tablesList != null && leagueTable.clubsList != null) {

            for (i in leagueTable.tablesList!!.indices) {

                for (j in leagueTable.clubsList!!.indices) {

                    if (leagueTable.tablesList!![i].club == leagueTable.clubsList!![j].id) {

                        leagueTable.tablesList!![i].clubObj = leagueTable.clubsList!![j]

                        break
                    }
                }

                // If no club matched, clubObj keeps its earlier value, and the safe call means no
                // shield is set on a null club.
                for (k in 0 until leagueTable.shieldsList.size) {

                    if (leagueTable.tablesList!![i].clubObj?.shieldId == leagueTable.shieldsList[k].id) {

                        leagueTable.tablesList!![i].clubObj?.shield = leagueTable.shieldsList[k]

                        break
                    }
                }
            }
        }
    }

    /**
     * Called by Otto for each posted TableLeagueEvent while this object is registered on the bus;
     * it runs the same request path as onCreateView, using the event's id.
     */
    @Subscribe
    fun OnTableLeagueListener(events : TableLeagueEvent) {

        val leagueId = events.leagueId

        // Before onCreateView, progress is null, so an event arriving then starts no request.
        if (leagueTable == null && progress != null) {

            progress!!.visibility = View.VISIBLE

            // The event must carry a non-null league id.
            val getLeagueTablesReq = LeagueTableReq(leagueId!!)
            contentManager.execute(GetLeagueTables(getLeagueTablesReq), LeagueTablesListener())
        } else {

            tableAdapter.setLeagueTable(leagueTable!!)
        }
    }

    companion object {

        /**
         * A null id gives an empty argument bundle, so the table is loaded only through a later
         * TableLeagueEvent.
         */
        fun newInstance(leagueId : String?) : TableLiveFragment {

            val tableLiveFragment = TableLiveFragment()

            val args = Bundle()

            if (leagueId != null) {
                args.putSerializable(EkstraklasaActivity.LEAGUE_ID, leagueId)
            }

            tableLiveFragment.arguments = args

            return tableLiveFragment
        }
    }
}
