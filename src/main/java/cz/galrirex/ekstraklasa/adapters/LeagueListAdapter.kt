/*
 * Turns a list of leagues into menu rows, each showing the league name, a highlight for the
 * selected row and an arrow that opens or closes the club panel held by a MenuFragment. A click on
 * the arrow records the league on the fragment, switches the club panel's visibility and calls
 * getClubs. getClubs cancels any pending club request, clears the fragment's club list and starts
 * a new request through the fragment's content manager. ClubsListListener then fills that list,
 * attaching shields and favourite flags, restores the club selection and hides the progress bar.
 * Adapter and fragment share leaguePosition, league, clubList, clubListAdapter and the panel
 * views, so the fragment must already be attached to an activity when the adapter is built.
 */
package cz.galrirex.ekstraklasa.adapters

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.SpiceRequest
import com.octo.android.robospice.request.listener.RequestListener

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.request.futbol.ClubsInLeagueReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.ClubsInLeague
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.api.requests.futbol.GetClubsInLeague
import cz.galrirex.ekstraklasa.ui.fragments.MenuFragment
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper

/**
 * menuFragment must be non-null and attached when the adapter is constructed, because init
 * dereferences it with !!; setMenuFragment can replace it later.
 */
class LeagueListAdapter(private val leagueList: ArrayList<League>,
                        private var menuFragment : MenuFragment?): BaseAdapter() {

    companion object {
        /**
         * Sentinel used both for selectedPosition and as the getItemPosition result when nothing
         * matches.
         */
        val POSITION_NO_SELECTION = -1
    }

    private val context: Context

    /**
     * Loaded from R.color.tab_divider in init and painted behind the selected row; public, so
     * callers may override it.
     */
    var selectionColor: Int = 0

    private val mSharedPreferencesHelper: SharedPreferencesHelper

    private val clubLay: RelativeLayout
    private val clubListView: ListView

    /**
     * Index of the highlighted row, changed only by arrow clicks.
     */
    var selectedPosition = POSITION_NO_SELECTION //Set Selection to None

    fun setMenuFragment(menuFragment: MenuFragment) {
        this.menuFragment = menuFragment
    }

    init {
        // Throws if the fragment is null or not attached, since both the fragment and its activity
        // are forced with !!.
        this.context = this.menuFragment!!.activity!!

        this.mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context!!)

        // Both panel views are captured once here; setMenuFragment does not refresh them.
        this.clubLay = this.menuFragment!!.clubLay
        this.clubListView = this.menuFragment!!.clubListView

        selectionColor = context!!.resources.getColor(R.color.tab_divider)
    }



    override fun getCount(): Int {
        return leagueList.size
    }

    override fun getItem(position: Int): Any {
        return leagueList[position]
    }

    /**
     * Every row reports the same id, 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Linear search by league id that returns the first matching index, e.g. ids [5, 7, 9] and a
     * league with id 7 give 1; null or no match gives POSITION_NO_SELECTION.
     */
    fun getItemPosition(league:League?): Int {

        if(league != null) {
            for (i in leagueList.indices) {
                if (league.id == leagueList[i].id) {
                    return i
                }
            }
        }

        return POSITION_NO_SELECTION
    }

    /**
     * Builds or recycles a row, then applies name, highlight, arrow direction and arrow
     * visibility, and installs a fresh click listener that captures this position.
     */
    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View? {


        val groupHolder: GroupHolder
        var convertView = _convertView

        if (convertView == null) {

            //use a inflater to inflate the custom layout for the list items
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            convertView = inflater.inflate(R.layout.listview_row_league, null)
            //set up a view holder
            groupHolder = GroupHolder()
            groupHolder.leagueNameTextView = convertView!!.findViewById(R.id.leagueNameTextView)

            groupHolder.arrowImage = convertView.findViewById(R.id.league_arrow)
            groupHolder.rightSpace = convertView.findViewById(R.id.right_space)
            // The holder kept in the tag lets a recycled row skip the findViewById lookups.
            convertView.tag = groupHolder

        } else {
            //if we already have a view - just recycle it
            groupHolder = convertView.tag as GroupHolder
        }

        //use the list to get the appropriate data
        if(position < leagueList.size) {
            //put the text into the text view
            groupHolder.leagueNameTextView!!.text = leagueList[position].name

            // Only the background differs between selected and unselected rows; both get white
            // text.
            if(selectedPosition == position){
                convertView!!.setBackgroundColor(selectionColor)
                groupHolder.leagueNameTextView!!.setTextColor(Color.WHITE)
            } else {
                convertView!!.setBackgroundColor(Color.TRANSPARENT)
                groupHolder.leagueNameTextView!!.setTextColor(Color.WHITE)
            }

            //Change the Arrow picture
            groupHolder.arrowImage!!.setImageResource(R.drawable.ic_action_arrow_right)
            // The arrow points left only on the row that is the fragment's open league, and
            // binding that row also forces the club panel visible.
            if(menuFragment!=null) {
                if (menuFragment!!.leaguePosition == position) {
                    groupHolder.arrowImage!!.setImageResource(R.drawable.ic_action_arrow_left)

                    clubLay.visibility = View.VISIBLE
                } else {
                    groupHolder.arrowImage!!.setImageResource(R.drawable.ic_action_arrow_right)

                }

            } else {
                groupHolder.arrowImage!!.setImageResource(R.drawable.ic_action_arrow_right)

            }
            //Check if the league contains tag - kluby => to make the arrow visible

            if(containsClubTags(position)) {
                // Rows whose league carries the "kluby" tag show the arrow and hide the spacer;
                // other rows swap the two.
                groupHolder.arrowImage!!.visibility = View.VISIBLE

                groupHolder.rightSpace!!.visibility = View.GONE

            } else {
                groupHolder.arrowImage!!.visibility = View.GONE

                groupHolder.rightSpace!!.visibility = View.VISIBLE


            }

            groupHolder.arrowImage!!.setOnClickListener {

                //Show or hide the clubs of this league and highlight this row

                val previousPosition = selectedPosition

                // Panel hidden: load this league's clubs and open the panel. The slide animations
                // and header text run only when closeTextView exists.
                if(clubLay.visibility == View.GONE && menuFragment != null) {


                    if(position < leagueList.size) {

                        getClubs(leagueList[position], menuFragment!!.club)

                        clubLay.visibility = View.VISIBLE


                        if (menuFragment!!.closeTextView != null) {
                            // The club panel animates in with anim_start while the league layout
                            // animates out with anim_end, and the header shows the league name.
                            val animationIn = AnimationUtils.loadAnimation(menuFragment!!.activity, R.anim.anim_start)

                            menuFragment!!.clubLay.startAnimation(animationIn)

                            menuFragment!!.closeTextView!!.text = leagueList[position].name

                            val animationOut = AnimationUtils.loadAnimation(menuFragment!!.activity, R.anim.anim_end)


                            menuFragment!!.leagueLay.startAnimation(animationOut)

                        }

                        menuFragment!!.leaguePosition = position
                        menuFragment!!.league = leagueList[position]

                        selectedPosition = position
                        notifyDataSetChanged()


                    }


                } else {
                    // Panel already shown: clicking another league reloads its clubs and reopens
                    // the panel. Clicking the open league leaves the panel hidden. For example,
                    // with leaguePosition 2, row 2 gives -1 and a hidden panel, while row 4 loads
                    // league 4 and sets leaguePosition to 4.
                    clubLay.visibility = View.GONE

                    if(menuFragment!!.leaguePosition != position) {

                        getClubs(leagueList[position], menuFragment!!.club)
                        clubLay.visibility = View.VISIBLE
                        clubListView.visibility = View.VISIBLE

                        menuFragment!!.leaguePosition = position


                        selectedPosition = position

                        menuFragment!!.league = leagueList[position]
                    } else {
                        // selectedPosition is left unchanged here, so the row keeps its highlight
                        // after the panel closes.
                        menuFragment!!.leaguePosition = -1
                    }

                    notifyDataSetChanged()

                }

                // Rebinds the old and new selected rows at once, taking the parent's child at the
                // same index as each row position.
                if (previousPosition != POSITION_NO_SELECTION) {
                    getView(previousPosition, parent.getChildAt(previousPosition), parent)

                }

                getView(position, parent!!.getChildAt(position), parent)

            }


        }
        return convertView
    }


    /**
     * Exact match on the tag "kluby"; tagsList must not be null or this throws.
     */
    private fun containsClubTags(position: Int):Boolean {

        for(a in 0 until leagueList[position].tagsList!!.size) {
            if(leagueList[position].tagsList!![a] == "kluby") {
                return true
            }
        }

        return false
    }


    /**
     * Steps run in a fixed order. Cancel the earlier request, show progress, and clear the club
     * list and its selection. Then store the new request on the fragment before executing it, so
     * the next call can cancel it. club is handed on only so the listener can reselect it.
     */
    private fun getClubs(league: League,club:Club?) {


        val leagueId = league.id

        //Cancel Last Request if there is still running

        if(menuFragment?.getClubsInLeague != null) {


            (menuFragment as BaseFragment).contentManager.cancel(menuFragment?.getClubsInLeague as SpiceRequest<*>)
        }


        val clubProgressBar = menuFragment?.clubProgressBar!!

        clubProgressBar.visibility = View.VISIBLE

        menuFragment!!.clubList.clear()

        menuFragment!!.clubListAdapter.selectedPosition = ClubListAdapter.POSITION_NO_SELECTION
        menuFragment!!.clubListAdapter.notifyDataSetChanged()

        val clubsInLeagueReq = ClubsInLeagueReq(leagueId)

        menuFragment!!.getClubsInLeague = GetClubsInLeague(clubsInLeagueReq)

        (menuFragment as BaseFragment).contentManager.execute(menuFragment?.getClubsInLeague as SpiceRequest<ClubsInLeague>, ClubsListListener(club,league))
    }


    /**
     * Holds the club and league that were current when the request started, so the response is
     * tied to the league it was made for.
     */
    inner class ClubsListListener(private val club:Club?,private val league:League) : RequestListener<ClubsInLeague> {
        override fun onRequestSuccess(clubsInLeague: ClubsInLeague?) {

            // Does nothing once the fragment reference has been cleared.
            if(menuFragment == null) return
            menuFragment!!.clubListAdapter.league = league

            clubsInLeague?.let {

                var favouriteClubsList = mSharedPreferencesHelper.favouriteClubsList

                // A missing favourites list is treated as empty.
                if (favouriteClubsList == null) {

                    favouriteClubsList = ArrayList()
                }

                // For each club, attach the first shield whose id equals its shieldId (shieldId 12
                // with shield ids [10, 12] takes index 1). Then mark it favourite if any saved
                // favourite has the same club id, and append it to the fragment's list.
                for (a in 0 until clubsInLeague.clubsList!!.size) {

                    //Assign the matching shield to the club

                    for (b in 0 until clubsInLeague.shieldsList.size) {

                        if (clubsInLeague.clubsList!![a].shieldId == clubsInLeague.shieldsList[b].id) {

                            clubsInLeague.clubsList!![a].shield = clubsInLeague.shieldsList[b]
                            break

                        }
                    }

                    //Find - is in Favourite or Not

                    for (b in 0 until favouriteClubsList.size) {

                        if (clubsInLeague.clubsList!![a].id == favouriteClubsList[b].club!!.id) {

                            clubsInLeague.clubsList!![a].isFavourite = true
                            break
                        }
                    }

                    menuFragment!!.clubList.add(clubsInLeague.clubsList!![a])


                }

            }

            if (menuFragment!!.clubListAdapter.count > 0) {
                // getItemPosition yields POSITION_NO_SELECTION when the remembered club is null or
                // not in this league.
                menuFragment!!.clubListAdapter.selectedPosition = menuFragment!!.clubListAdapter.getItemPosition(club)
            }

            menuFragment!!.clubListAdapter.notifyDataSetChanged()

            menuFragment!!.clubProgressBar.visibility = View.GONE

        }

        override fun onRequestFailure(e: SpiceException) {

            // A cancelled request returns without touching the progress bar, because getClubs has
            // already shown it for the newer request.
            if (e is RequestCancelledException) {
                //Request has been cancelled
                return
            }

            val clubProgressBar = menuFragment?.clubProgressBar

            clubProgressBar!!.visibility = View.GONE

            // Failure leaves the club list empty; it is logged only in developer mode.
            if (App.DEVELOPER_MODE)
                Log.i(App.TAG, "Clubs List Failure")


        }
    }

    //Holder for speeding up ListView work with adapter

    class GroupHolder {
        /**
         * Views are looked up once when the row is inflated and reused on every later bind.
         */
        var leagueNameTextView: TextView? = null
        var arrowImage: ImageView? = null
        var rightSpace:View? = null
    }
}
