/*
 * Renders one team's side of a football match (coach, lineup, goals, cards and two-player
 * transition rows) into four stacked LinearLayouts plus a coach label. Callers create it through
 * newInstance, which packs a MatchShort and a team position into the arguments; onCreateView binds
 * the layout fields and reads those arguments back. After that, each UpdateMatchInfoEvent
 * delivered over the Otto bus rebuilds every list from the event's MatchInfo. The view fields and
 * teamPosition are the only state shared between these steps, and the view must exist before an
 * event is rendered.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.otto.Subscribe
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.FootballPlayer
import cz.galrirex.ekstraklasa.api.model.response.futbol.Match
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchInfo
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.bus.events.UpdateMatchInfoEvent
import cz.galrirex.ekstraklasa.ui.activities.LiveBroadcastActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

/**
 * Renders whichever side teamPosition selects and rebuilds the whole display on every update
 * event, so repeated events never pile rows up.
 */
class MatchInfoFragment : BaseFragment() {

    /**
     * The four section layouts keep their first child across refreshes (updateView removes from
     * index 1 onward), and each stays null until onCreateView has run.
     */
    private var teamLay: LinearLayout? = null
    private var goalLay: LinearLayout? = null
    private var cardsLay: LinearLayout? = null
    private var coachLay: LinearLayout? = null
    private var transitionLay: LinearLayout? = null
    /**
     * Also doubles as the "view is ready" flag checked in onUpdateMatchInfoEvent.
     */
    private var coach: TextView? = null

    private var matchShort: MatchShort? = null
    /**
     * Compared against LiveBroadcastActivity LEFT and RIGHT in updateView; any other value builds
     * the player map but renders nothing.
     */
    private var teamPosition: Int = 0

    /**
     * Binds every layout field before reading arguments. The args!! means the fragment must be
     * built through newInstance (or given arguments some other way), and getInt falls back to 0
     * when TEAM_POSITION is absent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_match_info, container, false)
        teamLay = view.findViewById<View>(R.id.fragment_match_info_team_lay) as LinearLayout
        cardsLay = view.findViewById<View>(R.id.fragment_match_info_cards_lay) as LinearLayout
        coachLay = view.findViewById<View>(R.id.fragment_match_info_coach_lay) as LinearLayout
        goalLay = view.findViewById<View>(R.id.fragment_match_info_goal_lay) as LinearLayout
        transitionLay = view.findViewById<View>(R.id.fragment_match_info_transition_lay) as LinearLayout
        coach = view.findViewById<View>(R.id.fragment_match_info_coach_txt) as TextView

        val args = arguments
        matchShort = args!!.getSerializable(LiveBroadcastActivity.Companion.MATCH_SHORT) as MatchShort
        teamPosition = args.getInt(LiveBroadcastActivity.Companion.TEAM_POSITION)
        return view
    }

    /**
     * Otto calls this on the thread the event is posted from, which must be the UI thread since
     * updateView touches views. An event arriving before onCreateView (coach still null) is
     * dropped, not queued, so the first render depends on an event posted after the view exists.
     */
    @Subscribe
    fun onUpdateMatchInfoEvent(event: UpdateMatchInfoEvent) {

        if (event.matchInfo != null && coach != null) {
            updateView(event.matchInfo)
        }
    }

    /**
     * Builds an id-to-player map first, because every section below resolves names through it.
     * Then exactly one team branch clears the sections and appends one inflated row per list
     * entry. A null matchInfo does nothing.
     */
    private fun updateView(matchInfo: MatchInfo?) {

        if (matchInfo != null) {


            // activity!! requires the fragment to be attached when the event arrives; a detached
            // fragment throws here.
            val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Index all players by id for the lookups below
            val playerMap = HashMap<String, FootballPlayer>()
            // If two players share an id, the later entry in footballPlayersList overwrites the
            // earlier one. A player with a null id throws at the id!! below.
            for (i in 0 until matchInfo.footballPlayersList.size) {
                val playerId = matchInfo.footballPlayersList[i].id
                playerMap[playerId!!] = matchInfo.footballPlayersList[i]
            }
            // Stores the map on matchInfo so the lookups below, and anyone else holding this
            // MatchInfo, resolve names through the same index.
            matchInfo.footbalPlayerMap = playerMap

            // The LEFT branch reads only the A-side lists (trainerA, footballPlayersA, scorersA,
            // cardsListA, transitionListA).
            if (teamPosition == LiveBroadcastActivity.Companion.LEFT) {

                val match: Match? = matchInfo!!.match
                // A missing trainer blanks the label but still shows coachLay, so the section
                // header stays visible.
                if (match!!.trainerA == null) {
                    coach!!.text = ""
                } else {
                    coach!!.text = "\u2022\t" + match.trainerA
                }
                coachLay!!.visibility = View.VISIBLE

                // removeViews(index, count) with count childCount - 1 removes everything after the
                // first child. For example, with 5 children it removes 4 starting at index 1.
                // Without this step every update would append a second copy of each row.
                teamLay!!.removeViews(1, teamLay!!.childCount - 1)
                goalLay!!.removeViews(1, goalLay!!.childCount - 1)
                cardsLay!!.removeViews(1, cardsLay!!.childCount - 1)
                transitionLay!!.removeViews(1, transitionLay!!.childCount - 1)

                // Visibility is switched on inside the loop, so an empty lineup leaves teamLay in
                // whatever visibility it already had.
                for (i in 0 until match.footballPlayersA.size) {
                    teamLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_match_info_team, null)
                    val name = v.findViewById<View>(R.id.item_match_info_name) as TextView
                    var firstNameA : String? = null
                    var lastNameA : String? = null

                    // An id not found in the map gives "-" as the first name and "" as the last,
                    // so the row reads as a bullet, tab, "- ".
                    if (matchInfo.footbalPlayerMap != null) {
                        firstNameA = if(matchInfo.footbalPlayerMap!![match.footballPlayersA[i]] != null) matchInfo.footbalPlayerMap!![match.footballPlayersA[i]]!!.firstname else "-"
                        lastNameA = if (matchInfo.footbalPlayerMap!![match.footballPlayersA[i]] != null) matchInfo.footbalPlayerMap!![match.footballPlayersA[i]]!!.lastname else ""
                    }

                    // The regex removes every space, not just the ends. For example, "Anna Maria"
                    // becomes "AnnaMaria".
                    firstNameA  = firstNameA?.replace(" ".toRegex(), "")
                    lastNameA = lastNameA?.replace(" ".toRegex(), "")

                    // A player found in the map but with a null firstname shows only the last
                    // name; lastNameA!! throws if both names are null.
                    if (firstNameA == null) {
                        name.text = "\u2022\t" + lastNameA!!
                    } else if (lastNameA == null) {
                        name.text = "\u2022\t" + firstNameA
                    } else {
                        name.text = "\u2022\t" + firstNameA + " " + lastNameA
                    }

                    teamLay!!.addView(v)
                }



                // The goal type picks the icon: "k" shows live_penalty, "s" shows live_owngoal,
                // and any other value hides the icon entirely.
                for (i in 0 until match.scorersA.size) {
                    goalLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_goal, null)
                    val name = v.findViewById<View>(R.id.item_goal_name) as TextView
                    val time = v.findViewById<View>(R.id.item_goal_time) as TextView
                    val type = v.findViewById<View>(R.id.item_goal_typeImageView) as ImageView
                    if (match.scorersA[i].type == "k") {
                        type.setImageResource(R.drawable.live_penalty)
                        type.visibility = View.VISIBLE
                    } else if (match.scorersA[i].type == "s") {
                        type.setImageResource(R.drawable.live_owngoal)
                        type.visibility = View.VISIBLE
                    } else {
                        type.visibility = View.GONE
                    }

                    // playersMap!! relies on the map assigned at the top of updateView; a missing
                    // scorer id falls back to "-" and "".
                    val playersMap = matchInfo.footbalPlayerMap
                    var f: String?
                    var l: String?
                    f = if (playersMap!![match.scorersA[i].footballPlayer] != null) playersMap[match.scorersA[i].footballPlayer]!!.firstname else "-"
                    l = if (playersMap[match.scorersA[i].footballPlayer] != null) playersMap[match.scorersA[i].footballPlayer]!!.lastname else ""

                    f = f?.replace(" ".toRegex(), "")
                    l = l?.replace(" ".toRegex(), "")

                    // min!! requires every goal to carry a minute. The value "45" becomes "45'".
                    val min = match.scorersA[i].min!! + "'"

                    if (f == null) {
                        name.text = l
                    } else if (l == null) {
                        name.text = f
                    } else {
                        name.text = f + " " + l
                    }

                    time.text = "" + min
                    goalLay!!.addView(v)
                }

                // A ruler is appended after the goal rows only when there was at least one goal,
                // so an empty section gets no trailing divider.
                if (match.scorersA.size > 0) {
                    val v = inflater.inflate(R.layout.ruler, null)
                    goalLay!!.addView(v)
                }

                // cardsListA must be non-null for the left side even when there are no cards; an
                // empty list is fine.
                val cardsA = match.cardsListA!!
                for (i in 0 until cardsA.size) {
                    cardsLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_cards, null)
                    val name = v.findViewById<View>(R.id.item_cards_name) as TextView
                    val time = v.findViewById<View>(R.id.item_cards_time) as TextView
                    val type = v.findViewById<View>(R.id.cardImageView) as ImageView
                    val playersMap = matchInfo.footbalPlayerMap
                    var f: String?
                    var l: String?
                    f = if (playersMap!![cardsA[i].footballPlayer] != null) playersMap[cardsA[i].footballPlayer]!!.firstname else "-"
                    l = if (playersMap[cardsA[i].footballPlayer] != null) playersMap[cardsA[i].footballPlayer]!!.lastname else ""

                    f = f?.replace(" ".toRegex(), "")
                    l = l?.replace(" ".toRegex(), "")

                    val min = cardsA[i].min!! + "'"

                    if (f == null) {
                        name.text = l
                    } else if (l == null) {
                        name.text = f
                    } else {
                        name.text = f + " " + l
                    }
                    time.text = min

                    // "z" maps to yellow, "c" to red and "zc" to yellow-red. Any other type leaves
                    // the ImageView with whatever the item_cards layout defines.
                    if (cardsA[i].type == "z") {
                        type.setImageResource(R.drawable.live_cardyellow)
                    } else if (cardsA[i].type == "c") {
                        type.setImageResource(R.drawable.live_cardred)
                    } else if (cardsA[i].type == "zc") {
                        type.setImageResource(R.drawable.live_cardyellowred)
                    }
                    cardsLay!!.addView(v)
                }

                if (cardsA.size > 0) {
                    val v = inflater.inflate(R.layout.ruler, null)
                    cardsLay!!.addView(v)
                }

                // Each transition row shows two players: footballPlayer1 fills nameA and
                // footballPlayer2 fills nameB, with the minute beside them.
                for (i in 0 until match.transitionListA.size) {
                    transitionLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_transition, null)
                    val nameA = v.findViewById<View>(R.id.item_transaction_name_A) as TextView
                    val nameB = v.findViewById<View>(R.id.item_transaction_name_B) as TextView
                    val time = v.findViewById<View>(R.id.item_transaction_time) as TextView

                    // min!! requires a minute on every transition; "67" is shown as "67'".
                    val min : String = match.transitionListA[i].min!! + "'"

                    time.text = min

                    var firstNameA: String?
                    var lastNameA: String?
                    var firstNameB: String?
                    var lastNameB: String?

                    val idA = match.transitionListA[i].footballPlayer1
                    val idB = match.transitionListA[i].footballPlayer2

                    // Unlike the other sections, lookups here fall back through try/catch. A
                    // missing id makes the !! throw, which gives "-" for a first name and "" for a
                    // last name, the same defaults used elsewhere.
                    try {
                        firstNameA = matchInfo.footbalPlayerMap!![idA]!!.firstname
                    } catch (e: Exception) {
                        firstNameA = "-"
                    }

                    try {
                        lastNameA = matchInfo.footbalPlayerMap!![idA]!!.lastname

                    } catch (e: Exception) {
                        lastNameA = ""
                    }
                    try {
                        firstNameB = matchInfo.footbalPlayerMap!![idB]!!.firstname

                    } catch (e: Exception) {
                        firstNameB = "-"
                    }

                    try {
                        lastNameB = matchInfo.footbalPlayerMap!![idB]!!.lastname

                    } catch (e: Exception) {
                        lastNameB = ""
                    }

                    firstNameA = firstNameA?.replace(" ".toRegex(), "")
                    lastNameA = lastNameA?.replace(" ".toRegex(), "")
                    firstNameB = firstNameB?.replace(" ".toRegex(), "")
                    lastNameB = lastNameB?.replace(" ".toRegex(), "")
                    // Unlike the lineup rows, these names get no bullet prefix. A null name part
                    // simply drops out of the joined text.
                    if (firstNameA == null) {
                        nameA.text = lastNameA
                    } else if (lastNameA == null) {
                        nameA.text = firstNameA
                    } else {
                        nameA.text = firstNameA + " " + lastNameA
                    }

                    if (firstNameB == null) {
                        nameB.text = lastNameB
                    } else if (lastNameB == null) {
                        nameB.text = firstNameB
                    } else {
                        nameB.text = firstNameB + " " + lastNameB
                    }

                    transitionLay!!.addView(v)
                }
                // As in the goal and card sections, the divider appears only after a non-empty
                // transition list.
                if (match.transitionListA.size > 0) {
                    val v = inflater.inflate(R.layout.ruler, null)
                    transitionLay!!.addView(v)
                }

            }

            // The RIGHT branch mirrors LEFT using the B-side lists. It is a separate if rather
            // than an else, so only the branch whose constant equals teamPosition runs.
            if (teamPosition == LiveBroadcastActivity.Companion.RIGHT) {

                val match: Match? = matchInfo!!.match

                // A null trainerB blanks the coach text while coachLay still becomes visible.
                if (match!!.trainerB == null) {
                    coach!!.text = ""
                } else {
                    coach!!.text = "\u2022\t" + match.trainerB
                }
                coachLay!!.visibility = View.VISIBLE


                // Same reset as the left side: keep the first child of each section and discard
                // the rows from the previous event.
                teamLay!!.removeViews(1, teamLay!!.childCount - 1)
                goalLay!!.removeViews(1, goalLay!!.childCount - 1)
                cardsLay!!.removeViews(1, cardsLay!!.childCount - 1)
                transitionLay!!.removeViews(1, transitionLay!!.childCount - 1)

                // Lineup ids not found in the map show "-" and "", and spaces are stripped as on
                // the left.
                for (i in 0 until match.footballPlayersB.size) {
                    teamLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_match_info_team, null)
                    val name = v.findViewById<View>(R.id.item_match_info_name) as TextView
                    val playersMap = matchInfo!!.footbalPlayerMap
                    var f: String?
                    var l: String?

                    f = if (playersMap!![match.footballPlayersB[i]] != null) playersMap[match.footballPlayersB[i]]!!.firstname else "-"
                    l = if (playersMap[match.footballPlayersB[i]] != null) playersMap[match.footballPlayersB[i]]!!.lastname else ""

                    f = f?.replace(" ".toRegex(), "")
                    l = l?.replace(" ".toRegex(), "")

                    if (f == null) {
                        // l!! throws only when the player exists but both firstname and lastname
                        // are null.
                        name.text = "\u2022\t" + l!!
                    } else if (l == null) {
                        name.text = "\u2022\t" + f
                    } else {
                        name.text = "\u2022\t" + f + " " + l
                    }
                    teamLay!!.addView(v)
                }
                // Scorer rows use the same type-to-icon mapping as the left side: "k" penalty, "s"
                // own goal, otherwise hidden.
                for (i in 0 until match.scorersB.size) {
                    goalLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_goal, null)
                    val name = v.findViewById<View>(R.id.item_goal_name) as TextView
                    val time = v.findViewById<View>(R.id.item_goal_time) as TextView
                    val type = v.findViewById<View>(R.id.item_goal_typeImageView) as ImageView

                    if (match.scorersB[i].type == "k") {
                        type.setImageResource(R.drawable.live_penalty)
                        type.visibility = View.VISIBLE
                    } else if (match.scorersB[i].type == "s") {
                        type.setImageResource(R.drawable.live_owngoal)
                        type.visibility = View.VISIBLE
                    } else {
                        type.visibility = View.GONE
                    }


                    val playersMap = matchInfo!!.footbalPlayerMap
                    var f: String?
                    var l: String?

                    f = if (playersMap!![match.scorersB[i].footballPlayer] != null) playersMap[match.scorersB[i].footballPlayer]!!.firstname else "-"
                    l = if (playersMap[match.scorersB[i].footballPlayer] != null) playersMap[match.scorersB[i].footballPlayer]!!.lastname else ""

                    f = f?.replace(" ".toRegex(), "")
                    l = l?.replace(" ".toRegex(), "")

                    // Any scorer without a minute throws at min!!, aborting the rest of this
                    // refresh after the rows already added.
                    val min = match.scorersB[i].min!! + "'"

                    if (f == null) {
                        name.text = l
                    } else if (l == null) {
                        name.text = f
                    } else {
                        name.text = f + " " + l
                    }
                    time.text = "" + min
                    goalLay!!.addView(v)
                }
                // Divider only after at least one goal row.
                if (match.scorersB.size > 0) {
                    val v = inflater.inflate(R.layout.ruler, null)
                    goalLay!!.addView(v)
                }

                // cardsListB must be non-null; the !! in the loop bound throws before any card row
                // is built.
                val cardsB = match.cardsListB
                for (i in 0 until cardsB!!.size) {
                    cardsLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_cards, null)
                    val name = v.findViewById<View>(R.id.item_cards_name) as TextView
                    val time = v.findViewById<View>(R.id.item_cards_time) as TextView
                    val type = v.findViewById<View>(R.id.cardImageView) as ImageView
                    val playersMap = matchInfo!!.footbalPlayerMap
                    var f: String?
                    var l: String?

                    f = if (playersMap!![cardsB[i].footballPlayer] != null) playersMap[cardsB[i].footballPlayer]!!.firstname else "-"
                    l = if (playersMap[cardsB[i].footballPlayer] != null) playersMap[cardsB[i].footballPlayer]!!.lastname else ""

                    f = f?.replace(" ".toRegex(), "")
                    l = l?.replace(" ".toRegex(), "")

                    var min: String = cardsB!![i]!!.min!! + "'"

                    if (f == null) {
                        name.text = l
                    } else if (l == null) {
                        name.text = f
                    } else {
                        name.text = f + " " + l
                    }
                    time.text = "" + min

                    // Card types are matched exactly. For example, "zc" gets the combined icon,
                    // while an unrecognised code keeps the layout's default image.
                    if (cardsB[i].type == "z") {
                        type.setImageResource(R.drawable.live_cardyellow)
                    } else if (cardsB[i].type == "c") {
                        type.setImageResource(R.drawable.live_cardred)
                    } else if (cardsB[i].type == "zc") {
                        type.setImageResource(R.drawable.live_cardyellowred)
                    }
                    cardsLay!!.addView(v)
                }

                // Divider only after at least one card row.
                if (cardsB.size > 0) {
                    val v = inflater.inflate(R.layout.ruler, null)
                    cardsLay!!.addView(v)
                }

                // Same two-player row as the left side, fed from transitionListB, with
                // footballPlayer1 on the A label and footballPlayer2 on the B label.
                for (i in 0 until match.transitionListB.size) {
                    transitionLay!!.visibility = View.VISIBLE
                    val v = inflater.inflate(R.layout.item_transition, null)
                    val nameA = v.findViewById<View>(R.id.item_transaction_name_A) as TextView
                    val nameB = v.findViewById<View>(R.id.item_transaction_name_B) as TextView
                    val time = v.findViewById<View>(R.id.item_transaction_time) as TextView

                    var min : String = match.transitionListB[i]!!.min!!  + "'"

                    time.text = min

                    var firstNameA: String?
                    var lastNameA: String?
                    var firstNameB: String?
                    var lastNameB: String?

                    val idA = match.transitionListB[i]!!.footballPlayer1
                    val idB = match.transitionListB[i]!!.footballPlayer2

                    // A missing map or id throws inside the try, and the catch supplies "-" or ""
                    // so one unknown player does not stop the row.
                    try {
                        firstNameA = matchInfo!!.footbalPlayerMap!![idA]!!.firstname
                    } catch (e: Exception) {
                        firstNameA = "-"
                    }

                    try {
                        lastNameA = matchInfo!!.footbalPlayerMap!![idA]!!.lastname

                    } catch (e: Exception) {
                        lastNameA = ""
                    }

                    try {
                        firstNameB = matchInfo!!.footbalPlayerMap!![idB]!!.firstname

                    } catch (e: Exception) {
                        firstNameB = "-"
                    }

                    try {
                        lastNameB = matchInfo!!.footbalPlayerMap!![idB]!!.lastname

                    } catch (e: Exception) {
                        lastNameB = ""
                    }

                    firstNameA = firstNameA?.replace(" ".toRegex(), "")
                    lastNameA = lastNameA?.replace(" ".toRegex(), "")
                    firstNameB = firstNameB?.replace(" ".toRegex(), "")
                    lastNameB = lastNameB?.replace(" ".toRegex(), "")

                    // Shown without a bullet; a null first or last name shows only the other part.
                    if (firstNameA == null) {
                        nameA.text = lastNameA
                    } else if (lastNameA == null) {
                        nameA.text = firstNameA
                    } else {
                        nameA.text = firstNameA + " " + lastNameA
                    }

                    if (firstNameB == null) {
                        nameB.text = lastNameB
                    } else if (lastNameB == null) {
                        nameB.text = firstNameB
                    } else {
                        nameB.text = firstNameB + " " + lastNameB
                    }

                    transitionLay!!.addView(v)
                }
                // Divider only after at least one transition row.
                if (match.transitionListB.size > 0) {
                    val v = inflater.inflate(R.layout.ruler, null)
                    transitionLay!!.addView(v)
                }
            }

        }
    }

    companion object {

        /**
         * Serializes matchShort and teamPos under the LiveBroadcastActivity keys that onCreateView
         * reads back. teamPos should be LEFT or RIGHT for anything to render.
         */
        fun newInstance(matchShort: MatchShort, teamPos : Int): MatchInfoFragment {
            val fragment = MatchInfoFragment()
            val args = Bundle()
            args.putSerializable(LiveBroadcastActivity.Companion.MATCH_SHORT, matchShort)
            args.putInt(LiveBroadcastActivity.Companion.TEAM_POSITION, teamPos)
            fragment.arguments = args
            return fragment
        }
    }
}
