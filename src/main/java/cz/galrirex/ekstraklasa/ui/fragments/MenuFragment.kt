/*
 * Builds a drawer menu where the user picks a league, a club within it, or a saved favourite club,
 * and announces each choice by posting a FilterDialogFinishEvent on dataBus before closing the
 * drawer. Leagues are requested through contentManager into the shared companion leagueList,
 * sorted on success, and drawn by inflating each adapter row by hand into leagueContainer.
 * Favourites are read from mSharedPreferencesHelper and drawn the same way into favContainer. Bus
 * subscribers keep favourites in step with changes made elsewhere, and the chosen league and club
 * are carried through the saved-instance bundle.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.ClubFavouriteListAdapter
import cz.galrirex.ekstraklasa.adapters.ClubListAdapter
import cz.galrirex.ekstraklasa.adapters.LeagueListAdapter
import cz.galrirex.ekstraklasa.api.Tags
import cz.galrirex.ekstraklasa.api.model.request.futbol.LeaguesListReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeaguesList
import cz.galrirex.ekstraklasa.api.requests.futbol.GetClubsInLeague
import cz.galrirex.ekstraklasa.api.requests.futbol.GetLeaguesList
import cz.galrirex.ekstraklasa.bus.events.AddFavClubContainerEvent
import cz.galrirex.ekstraklasa.bus.events.FilterDialogCancelEvent
import cz.galrirex.ekstraklasa.bus.events.FilterDialogFinishEvent
import cz.galrirex.ekstraklasa.bus.events.RemoveAllFavClubContainerEvent
import cz.galrirex.ekstraklasa.bus.events.RemoveFavClubContainerEvent
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.model.ClubContainer
import cz.galrirex.ekstraklasa.ui.activities.EkstraklasaActivity
import cz.galrirex.ekstraklasa.ui.dialogs.AllClubContentDialog
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

import java.util.Collections

class MenuFragment : BaseFragment() {

    lateinit var leagueLay: RelativeLayout
    lateinit var clubProgressBar: ProgressBar
    private lateinit var leagueProgressBar: ProgressBar
    private lateinit var favDivider: View
    lateinit var clubLay: RelativeLayout
    private lateinit var closeClubLay: LinearLayout
    lateinit var clubListAdapter: ClubListAdapter
    lateinit var leagueListAdapter: LeagueListAdapter
    /**
     * Stays null until reloadFavouriteClubsList runs; createFavItem dereferences it with !!, so
     * favourite rows can only be built after that call.
     */
    private var favAdapter: ClubFavouriteListAdapter? = null
    lateinit var clubListView: ListView
    private lateinit var leagueContainer: ViewGroup
    private lateinit var favContainer: ViewGroup
    var closeTextView: TextView? = null
    var clubList: ArrayList<Club> = ArrayList()
    var league: League? = null
    var club: Club? = null
    /**
     * Kept index-aligned with the child views of favContainer: every handler that adds or removes
     * an entry does the same to the view at the same index, so changing only one side would make
     * later removals drop the wrong row.
     */
    private var favClubContainerList: ArrayList<ClubContainer>? = ArrayList()
    /**
     * -1 marks that no league is open; the close button, a league click and onMainClick all reset
     * it to -1.
     */
    var leaguePosition = -1
    var getClubsInLeague: GetClubsInLeague? = null
    private lateinit var mainLay: LinearLayout
    private lateinit var favoriteLay: RelativeLayout
    private lateinit var leagueBottomLay: RelativeLayout
    private lateinit var leagueTopLay: RelativeLayout
    private lateinit var leagueArrow: ImageButton

    /**
     * league and club are stored under the activity's keys and read back in onCreateView;
     * putSerializable needs both types to be Serializable.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putSerializable(EkstraklasaActivity.LEAGUE_STATE, league)
        savedInstanceState.putSerializable(EkstraklasaActivity.CLUB_STATE, club)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        clubLay = view.findViewById<View>(R.id.activity_ekstraklasa_club_lay) as RelativeLayout
        closeClubLay = view.findViewById<View>(R.id.activity_ekstraklasa_close_lay) as LinearLayout
        closeTextView = view.findViewById(R.id.fragment_menu_close_league_name)
        leagueLay = view.findViewById<View>(R.id.fragment_menu_league) as RelativeLayout
        leagueProgressBar = view.findViewById<View>(R.id.leagueProgressBar) as ProgressBar
        clubProgressBar = view.findViewById<View>(R.id.clubProgressBar) as ProgressBar
        clubListView = view.findViewById<View>(R.id.clubListView) as ListView
        favDivider = view.findViewById(R.id.fragment_menu_favorite_view)
        // Restoring before the adapters are built lets clubListAdapter.league receive the restored
        // league rather than null.
        if (savedInstanceState != null) {
            club = savedInstanceState.getSerializable(EkstraklasaActivity.CLUB_STATE) as Club?
            league = savedInstanceState.getSerializable(EkstraklasaActivity.LEAGUE_STATE) as League?
        }

        // context!! throws if the fragment is not attached, so this setup depends on onCreateView
        // running while attached.
        clubListAdapter = ClubListAdapter(context!!, clubList, dataBus)
        clubListAdapter.league = league
        clubListView.adapter = clubListAdapter
        leagueListAdapter = LeagueListAdapter(leagueList, this)

        leagueContainer = view.findViewById<View>(R.id.leagueContainer) as ViewGroup
        clubListView.onItemClickListener = clubItemClickListener
        mainLay = view.findViewById<View>(R.id.main_menu) as LinearLayout
        favoriteLay = view.findViewById<View>(R.id.fragment_menu_favorite) as RelativeLayout
        leagueBottomLay = view.findViewById<View>(R.id.fragment_menu_league_bottom) as RelativeLayout
        leagueTopLay = view.findViewById<View>(R.id.fragment_menu_league_top) as RelativeLayout
        leagueArrow = view.findViewById<View>(R.id.fragment_league_arrow) as ImageButton

        favDivider.visibility = View.VISIBLE
        favoriteLay.visibility = View.VISIBLE
        mainLay.setOnClickListener(MenuFragmentOnCreateViewClosure(activity as EkstraklasaActivity?))

        // Plays the return animations, hides the club panel, clears leaguePosition and rebuilds
        // the league rows.
        closeClubLay.setOnClickListener {
            val anim1 = AnimationUtils.loadAnimation(activity, R.anim.anim_start)
            leagueLay.startAnimation(anim1)

            val anim2 = AnimationUtils.loadAnimation(activity, R.anim.anim_end)
            clubLay.startAnimation(anim2)
            clubLay.visibility = View.GONE
            leaguePosition = -1
            reloadLeagueList()
        }
        favContainer = view.findViewById<View>(R.id.favContainer) as ViewGroup

        // Runs before getLeagues clears leagueList, so it only matters when the shared companion
        // list still holds leagues from an earlier instance; the success listener recomputes the
        // position anyway.
        if (leagueListAdapter.count > 0) {
            leagueListAdapter.selectedPosition = leagueListAdapter.getItemPosition(league)
        }
        leagueArrow.isSelected = true
        // getLeagues empties leagueList first, so the reloadLeagueList call below draws no rows;
        // the rows appear when the success listener rebuilds them.
        getLeagues()
        reloadFavouriteClubsList()
        reloadLeagueList()
        return view
    }

    @Subscribe
    fun onRemoveFavClub(event: RemoveFavClubContainerEvent) {
        // indexOf relies on ClubContainer equality; a repeated or unknown remove event yields -1
        // and is ignored.
        val index = favClubContainerList!!.indexOf(event.clubContainer)
        if (index != -1) {
            favClubContainerList!!.removeAt(index)
            favContainer.removeViewAt(index)
        }
    }

    @Subscribe
    fun onRemoveAllFavClub(event: RemoveAllFavClubContainerEvent) {
        // The count is captured before the loop because the list shrinks on every removal.
        val countFavItems = favClubContainerList!!.size
        for (index in 0 until countFavItems) {
            // Items shift down after each removal, so always take the first one
            favClubContainerList!!.removeAt(0)
            favContainer.removeViewAt(0)
        }
    }

    @Subscribe
    fun onAddFavClub(event: AddFavClubContainerEvent) {
        // The container is added to the list first because createFavItem reads
        // favClubContainerList[index] for the new last index.
        favClubContainerList!!.add(event.clubContainer)
        favContainer.addView(createFavItem(favClubContainerList!!.size - 1))
        clubListAdapter.notifyDataSetChanged()
    }

    /**
     * Acts only while the club panel is shown; it clears isFavourite on the matching loaded club,
     * found by equality, and redraws the club list. The delete button calls it after removing the
     * favourite from preferences.
     */
    fun removeFavClub(club: Club?) {
        if (clubLay.visibility == View.VISIBLE) {
            val index = clubList.indexOf(club)
            if (index != -1) {
                clubList[index].isFavourite = false
                clubListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Non-subscribers get AllClubContentDialog instead of a selection. Subscribers clear the
     * background of every currently visible row, highlight the tapped one, store its position in
     * the adapter, and post the club together with the current league.
     */
    private val clubItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        if (SubscriptionController.getInstance(activity!!).isSubscribed) {
            sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_club_select),
                    clubList[position].name!!)
            for (i in 0 until parent.childCount) {
                val v = parent.getChildAt(i)
                v.setBackgroundColor(Color.TRANSPARENT)
            }
            clubListAdapter.selectedPosition = position
            view.setBackgroundColor(clubListAdapter.selectionColor)
            club = clubList[position]
            dataBus.post(FilterDialogFinishEvent(league, club))
            (activity as EkstraklasaActivity).mDrawerLayout.closeDrawers()
        } else {
            val dialog = AllClubContentDialog()
            dialog.show(activity!!.supportFragmentManager, "all_content_dialog")
        }
    }

    /**
     * Rebuilds every league row from scratch, passing a null convertView to getView. Each row's
     * click handler keeps its own position, calls the activity's onInterstitialAction, and then
     * calls onLeagueClick.
     */
    private fun reloadLeagueList() {
        val activity = activity as EkstraklasaActivity?
        leagueContainer.removeAllViews()
        for (i in 0 until leagueList.size) {
            val v = leagueListAdapter.getView(i, null, leagueContainer)!!
            val index = i
            v.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    activity!!.onInterstitialAction()
                    onLeagueClick(leagueContainer, v, index)
                }
            })
            leagueContainer.addView(v)
        }
    }

    /**
     * Re-creates one view per favourite in list order, which sets up the index alignment that the
     * removal handlers depend on.
     */
    private fun reloadFavList() {
        favContainer.removeAllViews()
        for (i in 0 until favClubContainerList!!.size) {
            val v = createFavItem(i)
            favContainer.addView(v)
        }
    }

    /**
     * The row and its delete button are tagged with the container object rather than an index, and
     * the index is looked up with indexOf at click time. For example, with three favourites,
     * deleting row 0 moves the old row 2 to index 1, so a stored index 2 would be out of range.
     */
    fun createFavItem(index: Int): View {
        val v = favAdapter!!.getView(index, null, favContainer)
        v.setTag(favClubContainerList!![index])
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onFavClick(favContainer, v, favClubContainerList!!.indexOf(v.tag))
            }
        })
        val deleteButton: View = v.findViewById(R.id.deleteImageButton)
        deleteButton.tag = favClubContainerList!![index]
        deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // For non-subscribers the delete button does nothing.
                if (SubscriptionController.getInstance(activity!!).isSubscribed) {
                    // When the last favourite is about to go, FilterDialogCancelEvent is posted
                    // before the removal.
                    if (favClubContainerList!!.size == 1) {
                        dataBus.post(FilterDialogCancelEvent())
                    }
                    val index = favClubContainerList!!.indexOf(v.tag)
                    val container = favClubContainerList!![index]
                    // The view and the list entry are removed at the same index to keep them
                    // aligned; the removal is then persisted, and the club's flag is cleared in
                    // the club list.
                    favContainer.removeViewAt(index)
                    favClubContainerList!!.removeAt(index)
                    favAdapter!!.notifyDataSetChanged()
                    mSharedPreferencesHelper.removeFavouriteClub(container.club!!)

                    removeFavClub(container.club)
                }
            }
        })

        return v
    }

    /**
     * Replaces the list reference with the stored favourites and wraps that same list in a new
     * adapter, so the adapter, createFavItem and the bus handlers all work on one list.
     */
    fun reloadFavouriteClubsList() {
        favClubContainerList = mSharedPreferencesHelper.getFavouriteClubsList()
        favAdapter = ClubFavouriteListAdapter(activity!!, favClubContainerList as ArrayList<ClubContainer>, dataBus)
        favAdapter!!.notifyDataSetChanged()
        reloadFavList()
    }

    /**
     * Posts a null league, so the selection filters by club only; when onFilterDialogFinish
     * receives this event, the null league makes it reload the leagues.
     */
    private fun onFavClick(parent: ViewGroup, view: View, position: Int) {
        sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_favourites_club_select),
                favClubContainerList!![position].club!!.name!!)
        club = favClubContainerList!![position].club
        dataBus.post(FilterDialogFinishEvent(null, club))
        (activity as EkstraklasaActivity).mDrawerLayout.closeDrawers()
    }

    private fun onLeagueClick(parent: ViewGroup, view: View, position: Int) {
        // Guards against stale rows: onFilterDialogFinish calls getLeagues, which empties
        // leagueList without rebuilding leagueContainer, so a tap on an old row at position 2
        // while the size is 0 is ignored.
        if (position < leagueList.size) {
            sendEvent(getString(R.string.analytics_ga_action), getString(R.string.analytics_ga_event_league_select),
                    leagueList[position].name!!)
            for (i in 0 until parent.childCount) {
                val v = parent.getChildAt(i)
                v.setBackgroundColor(Color.TRANSPARENT)
            }
            leagueListAdapter.selectedPosition = position
            view.setBackgroundColor(leagueListAdapter.selectionColor)
            clubLay.visibility = View.GONE

            club = null
            leaguePosition = -1
            leagueListAdapter.notifyDataSetChanged()
            // Rebuilding replaces the row whose background was just set; the new rows come from
            // the adapter after selectedPosition has been updated.
            reloadLeagueList()
            // The league is assigned after the rebuild, and club is already null, so the posted
            // event filters by league alone.
            league = leagueList[position]
            clubListAdapter.league = league as League
            dataBus.post(FilterDialogFinishEvent(league, club))
            (activity as EkstraklasaActivity).mDrawerLayout.closeDrawers()
        }
    }

    /**
     * Clears the league and club selection, deselects every league row, and posts an event with
     * both values null.
     */
    private fun onMainClick() {
        club = null
        league = null
        leaguePosition = -1
        leagueListAdapter.selectedPosition = -1
        leagueListAdapter.notifyDataSetChanged()
        clubLay.visibility = View.GONE
        dataBus.post(FilterDialogFinishEvent(league, club))
        (activity as EkstraklasaActivity).mDrawerLayout.closeDrawers()
    }

    @Subscribe
    fun onFilterDialogFinish(refresh: FilterDialogFinishEvent) {
        // Only an event without a league, such as a favourite or main-menu selection, triggers a
        // reload; league selections leave the list as it is.
        if (refresh.league == null) {
            getLeagues()
        }
    }

    /**
     * The list is cleared and the progress bar shown before the request; the listener hides the
     * bar on both success and failure.
     */
    private fun getLeagues() {
        leagueProgressBar.visibility = View.VISIBLE
        leagueList.clear()
        val leaguesListReq = LeaguesListReq()
        leaguesListReq.tag = Tags.EXPORT
        contentManager.execute(GetLeaguesList(leaguesListReq), LeaguesListListener())
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Declared inner so that its callbacks can reach the fragment's views, adapter and selected
     * league.
     */
    inner class LeaguesListListener : RequestListener<LeaguesList?> {
        /**
         * Failure only hides the progress bar; leagueList stays empty after getLeagues cleared it,
         * and the rows are not rebuilt.
         */
        override fun onRequestFailure(e: SpiceException) {
            if (App.DEVELOPER_MODE)
                Log.i(App.TAG, "Leagues List Failure")
            leagueProgressBar.visibility = View.GONE
        }

        /**
         * A non-empty response replaces leagueList and sorts it with the comparator closure; a
         * null or empty response leaves the list as getLeagues emptied it. In both cases the
         * selected position is recomputed for the current league and the rows are rebuilt.
         */
        override fun onRequestSuccess(leaguesContent: LeaguesList?) {
            leagueProgressBar.visibility = View.GONE
            if (leaguesContent != null && leaguesContent.leagues != null) {
                if (leaguesContent.leagues!!.size > 0) {
                    leagueList.clear()
                    for (i in 0 until leaguesContent.leagues!!.size) {
                        leagueList.add(leaguesContent.leagues!![i])
                    }
                    Collections.sort(leagueList, MenuFragmentLeaguesListListenerOnRequestSuccessClosure)
                }
            }
            leagueListAdapter.selectedPosition = leagueListAdapter.getItemPosition(league)
            leagueListAdapter.notifyDataSetChanged()
            reloadLeagueList()
        }
    }

    companion object {
        /**
         * Held in the companion, so every instance shares it and it outlives any single fragment;
         * this is why onCreateView can find leagues before its own request completes.
         */
        var leagueList: ArrayList<League> = ArrayList()
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(param1: String, param2: String): MenuFragment {
            val fragment = MenuFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
