/*
 * Shows the details of one football match on a phone screen: referee, stadium, spectators, league,
 * round and kickoff, then per-side lineups, goals, cards, substitutions and coaches. The league,
 * queue and date come from a MatchShort that newInstance puts into the fragment arguments. The
 * rest arrives later in a MatchInfo carried by an UpdateMatchInfoEvent on the Otto bus.
 * onCreateView binds every view and must run before updateView, which the event handler only calls
 * once coachLeft is bound. A RefreshLiveStreamEvent swaps the content for the progress bar; the
 * next UpdateMatchInfoEvent swaps it back after clearing and rebuilding all lists.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.squareup.otto.Subscribe
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.FootballPlayer
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchInfo
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.bus.events.RefreshLiveStreamEvent
import cz.galrirex.ekstraklasa.bus.events.UpdateMatchInfoEvent
import cz.galrirex.ekstraklasa.ui.activities.LiveBroadcastActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.DateTimeHelper

/**
 * Every view field stays null until onCreateView binds it. The handlers and updateView dereference
 * them with !!, so they expect the view hierarchy to exist when an event arrives.
 */
class MatchInfoSmartphoneFragment : BaseFragment() {
    /**
     * Read once in onCreateView from the arguments. It is null when newInstance was given null,
     * and then updateView leaves the queue, league and date texts untouched.
     */
    private var matchShort: MatchShort? = null

    /**
     * Header texts and their row containers. arbiterLay and stadiumLay start hidden, and
     * updateView decides their visibility from the match data.
     */
    private var watchers: TextView? = null
    private var watchersLay: LinearLayout? = null
    private var date: TextView? = null
    private var arbiter: TextView? = null
    private var stadium: TextView? = null
    private var liveInfoTextView: TextView? = null
    private var league: TextView? = null
    private var queue: TextView? = null
    private var arbiterLay: LinearLayout? = null
    private var stadiumLay: LinearLayout? = null
    private var changesLay: LinearLayout? = null

    /**
     * Section containers that hideLayouts shows or hides as a whole, depending on whether either
     * side has entries.
     */
    private var goalsLay: LinearLayout? = null
    private var cardsLay: LinearLayout? = null
    private var trainersLay: LinearLayout? = null
    private var teamLay: LinearLayout? = null

    /**
     * Each section has a left and a right container. Left is filled from the A lists and trainerA,
     * right from the B lists and trainerB. updateView empties all eight containers before adding
     * rows.
     */
    private var teamLayLeft: LinearLayout? = null
    private var teamLayRight: LinearLayout? = null

    private var cardsLayLeft: LinearLayout? = null
    private var cardsLayRight: LinearLayout? = null

    private var goalLayLeft: LinearLayout? = null
    private var goalLayRight: LinearLayout? = null

    private var transitionLayLeft: LinearLayout? = null
    private var transitionLayRight: LinearLayout? = null

    private var coachLeft: TextView? = null
    private var coachRight: TextView? = null

    /**
     * These two are toggled in opposite directions. The progress bar shows while a refresh is
     * pending, and the scroll view shows once match info has been handled.
     */
    private var scrollView: ScrollView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Inflates the layout, binds all fields and reads the MatchShort argument; the match data
     * itself is only filled in later by updateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_match_info_smartphones, container, false)

        goalsLay = rootView.findViewById(R.id.fragment_match_info_goal_lay)
        cardsLay = rootView.findViewById(R.id.fragment_match_info_cards_lay)
        teamLay = rootView.findViewById<View>(R.id.fragment_match_info_teams_lay) as LinearLayout
        trainersLay = rootView.findViewById<View>(R.id.fragment_match_info_trainer_lay) as LinearLayout
        changesLay = rootView.findViewById<View>(R.id.fragment_match_info_changes_lay) as LinearLayout

        teamLayLeft = rootView.findViewById(R.id.fragment_match_info_team_lay_left)
        teamLayRight = rootView.findViewById(R.id.fragment_match_info_team_lay_right)

        cardsLayLeft = rootView.findViewById(R.id.fragment_match_info_cards_lay_left)
        cardsLayRight = rootView.findViewById(R.id.fragment_match_info_cards_lay_right)

        goalLayLeft = rootView.findViewById(R.id.fragment_match_info_goal_lay_left)
        goalLayRight = rootView.findViewById(R.id.fragment_match_info_goal_lay_right)

        transitionLayLeft = rootView.findViewById(R.id.fragment_match_info_transition_lay_left)
        transitionLayRight = rootView.findViewById(R.id.fragment_match_info_transition_lay_right)

        coachLeft = rootView.findViewById(R.id.fragment_match_info_coach_txt_left)
        coachRight = rootView.findViewById(R.id.fragment_match_info_coach_txt_right)

        watchers = rootView.findViewById(R.id.activity_live_brodcast_watchers)
        date = rootView.findViewById(R.id.activity_live_brodcast_date)
        arbiter = rootView.findViewById(R.id.activity_live_brodcast_arbiter)
        stadium = rootView.findViewById(R.id.activity_live_brodcast_stadium)
        league = rootView.findViewById(R.id.activity_live_brodcast_league)
        queue = rootView.findViewById(R.id.activity_live_brodcast_queue)
        arbiterLay = rootView.findViewById(R.id.activity_live_broadcast_arbiter_lay)
        stadiumLay = rootView.findViewById(R.id.activity_live_broadcast_stadium_lay)
        watchersLay = rootView.findViewById(R.id.activity_live_brodcast_watchers_lay)
        progressBar = rootView.findViewById(R.id.progressView)
        scrollView = rootView.findViewById(R.id.scrollView)

        // These rows stay hidden until updateView has match data to decide their visibility with.
        arbiterLay!!.visibility = View.GONE
        stadiumLay!!.visibility = View.GONE

        // newInstance always sets arguments, even to an empty bundle, so the !! holds for
        // fragments built that way. A missing MATCH_SHORT key yields null here.
        matchShort = arguments!!.getSerializable(LiveBroadcastActivity.MATCH_SHORT) as MatchShort?

        return rootView
    }

    /**
     * Called through the Otto bus when new match info is available. The coachLeft check skips
     * updateView while the views are not bound. The loading state is cleared whether or not
     * anything was drawn; for example, a null matchInfo still reveals the scroll view with its
     * previous rows.
     */
    @Subscribe
    fun onUpdateMatchInfoEvent(event: UpdateMatchInfoEvent) {
        if (event.matchInfo != null) {
            if (coachLeft != null) {
                updateView(event.matchInfo)
            }
        }

        progressBar!!.visibility = View.GONE
        scrollView!!.visibility = View.VISIBLE
    }

    /**
     * Puts the screen into its loading state until the next UpdateMatchInfoEvent. The existing
     * rows stay in place but out of sight.
     */
    @Subscribe
    fun onRefreshLiveStream(event: RefreshLiveStreamEvent) {
        progressBar!!.visibility = View.VISIBLE
        scrollView!!.visibility = View.GONE
    }

    /**
     * Renders a MatchInfo into the bound views. It returns without drawing when activity is null,
     * because the activity supplies the inflater. matchInfo.match must be non-null, since it is
     * dereferenced with !! throughout. The steps run in order: the player map is built before any
     * row loop looks up names, and containers are cleared before hideLayouts and the loops, so
     * repeated events replace rows instead of appending them.
     */
    private fun updateView(matchInfo: MatchInfo?) {

        if (matchInfo == null || activity == null) {
            return
        }

        // A referee counts as present only when it is non-null and non-empty; an empty string
        // hides the row just like null.
        if (matchInfo.match!!.referee != null && matchInfo.match!!.referee != "") {
            arbiterLay!!.visibility = View.VISIBLE
        } else {
            arbiterLay!!.visibility = View.GONE
        }

        // Spectators take precedence. When they are given, both the stadium row and the watchers
        // row are shown, even if stadium itself is empty. Only without spectators does the stadium
        // value alone decide the stadium row.
        if (matchInfo.match!!.spectators != null && matchInfo.match!!.spectators != "") {
            stadiumLay!!.visibility = View.VISIBLE
            watchersLay!!.visibility = View.VISIBLE
        } else {
            // Without spectators the watchers row is hidden whatever the stadium value.
            watchersLay!!.visibility = View.GONE
            if (matchInfo.match!!.stadium != null && matchInfo.match!!.stadium != "") {
                stadiumLay!!.visibility = View.VISIBLE
            } else {
                stadiumLay!!.visibility = View.GONE
            }
        }

        // queue and league come only from the MatchShort argument, not from MatchInfo.
        if (matchShort != null) {
            queue!!.text = "" + matchShort!!.queue.name
            league!!.text = matchShort!!.league!!.name + ""
        }
        // These texts are written regardless of the visibility chosen above; hidden rows keep
        // their text out of sight.
        watchers!!.text = matchInfo.match!!.spectators + ""
        arbiter!!.text = matchInfo.match!!.referee + ""
        stadium!!.text = matchInfo.match!!.stadium + ""

        // The date text stacks the formatted date and time on two lines, both derived by
        // DateTimeHelper from the same MatchShort date.
        if (matchShort != null)
            if (matchShort!!.date != null) {
                date!!.text = DateTimeHelper.getDate(matchShort!!.date!!) + "\n" + DateTimeHelper.getTime(matchShort!!.date!!)
            }

        // Row views are inflated without a parent and attached afterwards by addView in each loop.
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Indexes every player by id so the row loops can turn ids from the A and B lists into
        // names. A player with a null id makes the !! throw, and with duplicate ids the later list
        // entry wins. The map is also stored back on matchInfo.
        val map = HashMap<String, FootballPlayer>()
        for (i in matchInfo.footballPlayersList.indices) {
            map[matchInfo.footballPlayersList[i].id!!] = matchInfo.footballPlayersList[i]
        }
        matchInfo.footbalPlayerMap = map

        // Clearing first keeps repeated updates from stacking duplicate rows. The coach texts need
        // no clearing because they are overwritten.
        teamLayLeft!!.removeAllViews()
        teamLayRight!!.removeAllViews()
        cardsLayLeft!!.removeAllViews()
        cardsLayRight!!.removeAllViews()
        goalLayLeft!!.removeAllViews()
        goalLayRight!!.removeAllViews()
        transitionLayLeft!!.removeAllViews()
        transitionLayRight!!.removeAllViews()

        // Section visibility depends only on list emptiness and trainer nullity, so it can be
        // decided before any row is built.
        hideLayouts(matchInfo)

        // A null coach shows as empty text. Any non-null value, even an empty one, gets the
        // bullet-and-tab prefix.
        if (matchInfo.match!!.trainerA == null) {
            coachLeft!!.text = ""
        } else {
            coachLeft!!.text = "•\t" + matchInfo.match!!.trainerA
        }

        // Lineup of side A: each id in footballPlayersA becomes one bulleted row in teamLayLeft.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.footballPlayersA.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_match_info_team, null)
                val itemMatchInfoNameTextView = rowView.findViewById<View>(R.id.item_match_info_name) as TextView
                // These defaults apply when the id is not in the map: "-" and "" produce the text
                // "•\t- " with a trailing space.
                var itemFirstName: String? = "-"
                var itemLastname: String? = ""

                if (matchInfo.footbalPlayerMap != null) {
                    // The two lookups are made separately, so a player missing from the map keeps
                    // both defaults.
                    if (matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersA[i]] != null) {
                        itemFirstName = matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersA[i]]!!.firstname
                    }
                    if (matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersA[i]] != null) {
                        itemLastname = matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersA[i]]!!.lastname
                    }
                }

                // All spaces inside each name part are removed, so a first name "Ab Cd" with last
                // name "Ef" displays as "AbCd Ef".
                if (itemFirstName != null)
                    itemFirstName = itemFirstName.replace(" ".toRegex(), "")
                if (itemLastname != null)
                    itemLastname = itemLastname.replace(" ".toRegex(), "")


                // A null name part is dropped rather than printed. A null first name shows the
                // last name alone, and a null last name shows the first name alone.
                if (itemFirstName == null)
                    itemMatchInfoNameTextView.text = "•\t" + itemLastname!!
                else if (itemLastname == null) {
                    itemMatchInfoNameTextView.text = "•\t" + itemFirstName
                } else {
                    itemMatchInfoNameTextView.text = "•\t" + itemFirstName + " " + itemLastname
                }

                teamLayLeft!!.addView(rowView)
                i++
            }
        }

        // Goals of side A: one row per scorersA entry, with the scorer's name, the minute and an
        // optional type icon.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.scorersA.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_goal, null)
                val itemMatchGoalNameTextView = rowView.findViewById<View>(R.id.item_goal_name) as TextView
                val itemGoalTimeTextView = rowView.findViewById<View>(R.id.item_goal_time) as TextView
                val typeImageView = rowView.findViewById<View>(R.id.item_goal_typeImageView) as ImageView

                // Type "k" shows the penalty icon and "s" the own-goal icon. Any other type, null
                // included, sets the icon to GONE, so it takes no space in the row.
                if (matchInfo.match!!.scorersA[i].type == "k") {
                    typeImageView.setImageResource(R.drawable.live_penalty)
                    typeImageView.visibility = View.VISIBLE
                } else if (matchInfo.match!!.scorersA[i].type == "s") {
                    typeImageView.setImageResource(R.drawable.live_owngoal)
                    typeImageView.visibility = View.VISIBLE
                } else {
                    typeImageView.visibility = View.GONE
                }

                // This lookup dereferences footbalPlayerMap directly; that is safe here because
                // the map was assigned above. An unknown scorer id falls back to "-" and "".
                var itemFirstName = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersA[i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersA[i].footballPlayer]!!.firstname else "-"
                var itemLastname = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersA[i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersA[i].footballPlayer]!!.lastname else ""
                if (itemFirstName != null)
                    itemFirstName = itemFirstName.replace(" ".toRegex(), "")
                if (itemLastname != null)
                    itemLastname = itemLastname.replace(" ".toRegex(), "")
                // The minute gets an apostrophe appended, so a min of 67 shows as 67'. min must be
                // non-null here.
                val itemTimeText = matchInfo.match!!.scorersA[i].min!! + "'"

                // Unlike the lineup rows, goal names carry no bullet prefix.
                if (itemFirstName == null)
                    itemMatchGoalNameTextView.text = itemLastname
                else if (itemLastname == null)
                    itemMatchGoalNameTextView.text = itemFirstName
                else
                    itemMatchGoalNameTextView.text = "$itemFirstName $itemLastname"

                itemGoalTimeTextView.text = "" + itemTimeText
                goalLayLeft!!.addView(rowView)
                i++
            }
        }

        // Cards of side A. cardsListA is nullable but must be non-null here, as it also must be in
        // hideLayouts.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.cardsListA!!.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_cards, null)
                val itemCardNameTextView = rowView.findViewById<View>(R.id.item_cards_name) as TextView
                val itemCardTimeTextView = rowView.findViewById<View>(R.id.item_cards_time) as TextView
                val cardImageView = rowView.findViewById<View>(R.id.cardImageView) as ImageView

                var itemFirstName = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListA!![i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListA!![i].footballPlayer]!!.firstname else "-"
                var itemLastname = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListA!![i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListA!![i].footballPlayer]!!.lastname else ""
                if (itemFirstName != null)
                    itemFirstName = itemFirstName.replace(" ".toRegex(), "")
                if (itemLastname != null)
                    itemLastname = itemLastname.replace(" ".toRegex(), "")
                val itemTimeText = matchInfo.match!!.cardsListA!![i].min!! + "'"

                if (itemFirstName == null)
                    itemCardNameTextView.text = itemLastname
                else if (itemLastname == null)
                    itemCardNameTextView.text = itemFirstName
                else
                    itemCardNameTextView.text = "$itemFirstName $itemLastname"
                itemCardTimeTextView.text = itemTimeText

                // Types "z", "c" and "zc" select the yellow, red and yellow-red drawables. Any
                // other type leaves whatever image the item_cards layout declares.
                if (matchInfo.match!!.cardsListA!![i].type == "z") {
                    cardImageView.setImageResource(R.drawable.live_cardyellow)
                } else if (matchInfo.match!!.cardsListA!![i].type == "c") {
                    cardImageView.setImageResource(R.drawable.live_cardred)
                } else if (matchInfo.match!!.cardsListA!![i].type == "zc") {
                    cardImageView.setImageResource(R.drawable.live_cardyellowred)
                }

                cardsLayLeft!!.addView(rowView)
                i++
            }
        }

        // Substitutions of side A. footballPlayer1 is shown in the item_transaction_name_A view
        // and footballPlayer2 in item_transaction_name_B, after the minute.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.transitionListA.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_transition, null)
                val itemTransitionPlayerInTextView = rowView.findViewById<View>(R.id.item_transaction_name_A) as TextView
                val itemTransitionPlayerOutTextView = rowView.findViewById<View>(R.id.item_transaction_name_B) as TextView
                val itemTransitionPlayerTimeTextView = rowView.findViewById<View>(R.id.item_transaction_time) as TextView

                val itemTimeText = matchInfo.match!!.transitionListA[i].min!! + "'"
                itemTransitionPlayerTimeTextView.text = itemTimeText

                val player_in_id = matchInfo.match!!.transitionListA[i].footballPlayer1
                val player_out_id = matchInfo.match!!.transitionListA[i].footballPlayer2

                // Players missing from the map fall back to placeholder names
                var itemPlayerTransitionInFirstName: String?
                var itemPlayerTransitionOutFirstName: String?
                try {
                    // This fallback works by catching the exception that !! throws when the id is
                    // absent from the map. Each of the four name parts is looked up and defaulted
                    // on its own.
                    itemPlayerTransitionInFirstName = matchInfo.footbalPlayerMap!![player_in_id]!!.firstname
                } catch (ex: Exception) {
                    itemPlayerTransitionInFirstName = "-"
                }

                var itemPlayerTransitionInLastName:String?
                try {
                    itemPlayerTransitionInLastName = matchInfo.footbalPlayerMap!![player_in_id]!!.lastname
                } catch (ex: Exception) {
                    itemPlayerTransitionInLastName = ""
                }

                try {
                    itemPlayerTransitionOutFirstName = matchInfo.footbalPlayerMap!![player_out_id]!!.firstname
                } catch (ex: Exception) {
                    itemPlayerTransitionOutFirstName = "-"
                }

                var itemPlayerTransitionOutLastName:String?
                try {
                    itemPlayerTransitionOutLastName = matchInfo.footbalPlayerMap!![player_out_id]!!.lastname
                } catch (ex: Exception) {
                    itemPlayerTransitionOutLastName = ""
                }


                // Applies the same space stripping and null handling as the other loops, to both
                // players of the row.
                if (itemPlayerTransitionInFirstName != null) {
                    itemPlayerTransitionInFirstName = itemPlayerTransitionInFirstName.replace(" ".toRegex(), "")
                }
                if (itemPlayerTransitionInLastName != null)
                    itemPlayerTransitionInLastName = itemPlayerTransitionInLastName.replace(" ".toRegex(), "")

                if (itemPlayerTransitionOutFirstName != null)
                    itemPlayerTransitionOutFirstName = itemPlayerTransitionOutFirstName.replace(" ".toRegex(), "")
                if (itemPlayerTransitionOutLastName != null)
                    itemPlayerTransitionOutLastName = itemPlayerTransitionOutLastName.replace(" ".toRegex(), "")

                if (itemPlayerTransitionInFirstName == null)
                    itemTransitionPlayerInTextView.text = itemPlayerTransitionInLastName
                else if (itemPlayerTransitionInLastName == null)
                    itemTransitionPlayerInTextView.text = itemPlayerTransitionInFirstName
                else
                    itemTransitionPlayerInTextView.text = "$itemPlayerTransitionInFirstName $itemPlayerTransitionInLastName"



                if (itemPlayerTransitionOutFirstName == null)
                    itemTransitionPlayerOutTextView.text = itemPlayerTransitionOutLastName
                else if (itemPlayerTransitionOutLastName == null) {
                    itemTransitionPlayerOutTextView.text = itemPlayerTransitionOutFirstName
                } else {
                    itemTransitionPlayerOutTextView.text = "$itemPlayerTransitionOutFirstName $itemPlayerTransitionOutLastName"
                }

                transitionLayLeft!!.addView(rowView)
                i++
            }
        }

        // RIGHT

        if (matchInfo.match!!.trainerB == null) {
            coachRight!!.text = ""
        } else {
            coachRight!!.text = "•\t" + matchInfo.match!!.trainerB
        }

        // Side B repeats the four side-A loops into the right-hand containers. This lineup loop
        // looks names up without the null-map guard of side A, which is sound because the map was
        // assigned above.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.footballPlayersB.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_match_info_team, null)
                val itemMatchInfoNameTextView = rowView.findViewById<View>(R.id.item_match_info_name) as TextView
                var itemFirstName = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersB[i]] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersB[i]]!!.firstname else "-"
                var itemLastname = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersB[i]] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.footballPlayersB[i]]!!.lastname else ""

                if (itemFirstName != null)
                    itemFirstName = itemFirstName.replace(" ".toRegex(), "")
                if (itemLastname != null)
                    itemLastname = itemLastname.replace(" ".toRegex(), "")

                if (itemFirstName == null)
                    itemMatchInfoNameTextView.text = "•\t" + itemLastname!!
                else if (itemLastname == null) {
                    itemMatchInfoNameTextView.text = "•\t" + itemFirstName
                } else {
                    itemMatchInfoNameTextView.text = "•\t" + itemFirstName + " " + itemLastname
                }

                teamLayRight!!.addView(rowView)
                i++
            }
        }

        // Goals of side B, using the same icon, name and minute rules as side A.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.scorersB.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_goal, null)
                val itemMatchGoalNameTextView = rowView.findViewById<View>(R.id.item_goal_name) as TextView
                val itemGoalTimeTextView = rowView.findViewById<View>(R.id.item_goal_time) as TextView
                val typeImageView = rowView.findViewById<View>(R.id.item_goal_typeImageView) as ImageView

                if (matchInfo.match!!.scorersB[i].type == "k") {
                    typeImageView.setImageResource(R.drawable.live_penalty)
                    typeImageView.visibility = View.VISIBLE
                } else if (matchInfo.match!!.scorersB[i].type == "s") {
                    typeImageView.setImageResource(R.drawable.live_owngoal)
                    typeImageView.visibility = View.VISIBLE
                } else {
                    typeImageView.visibility = View.GONE
                }

                var itemFirstName = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersB[i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersB[i].footballPlayer]!!.firstname else "-"
                var itemLastname = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersB[i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.scorersB[i].footballPlayer]!!.lastname else ""
                if (itemFirstName != null)
                    itemFirstName = itemFirstName.replace(" ".toRegex(), "")
                if (itemLastname != null)
                    itemLastname = itemLastname.replace(" ".toRegex(), "")

                val itemTimeText = matchInfo.match!!.scorersB[i].min!! + "'"

                if (itemFirstName == null)
                    itemMatchGoalNameTextView.text = itemLastname
                else if (itemLastname == null)
                    itemMatchGoalNameTextView.text = itemFirstName
                else
                    itemMatchGoalNameTextView.text = "$itemFirstName $itemLastname"

                itemGoalTimeTextView.text = "" + itemTimeText
                goalLayRight!!.addView(rowView)
                i++
            }
        }

        // Cards of side B; cardsListB must be non-null, and the same type-to-drawable mapping
        // applies.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.cardsListB!!.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_cards, null)
                val itemCardNameTextView = rowView.findViewById<View>(R.id.item_cards_name) as TextView
                val itemCardTimeTextView = rowView.findViewById<View>(R.id.item_cards_time) as TextView
                val cardImageView = rowView.findViewById<View>(R.id.cardImageView) as ImageView

                var itemFirstName = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListB!![i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListB!![i].footballPlayer]!!.firstname else "-"
                var itemLastname = if (matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListB!![i].footballPlayer] != null) matchInfo.footbalPlayerMap!![matchInfo.match!!.cardsListB!![i].footballPlayer]!!.lastname else ""
                if (itemFirstName != null)
                    itemFirstName = itemFirstName.replace(" ".toRegex(), "")
                if (itemLastname != null)
                    itemLastname = itemLastname.replace(" ".toRegex(), "")
                val itemTimeText = matchInfo.match!!.cardsListB!![i].min!! + "'"

                if (itemFirstName == null)
                    itemCardNameTextView.text = itemLastname
                else if (itemLastname == null)
                    itemCardNameTextView.text = itemFirstName
                else
                    itemCardNameTextView.text = "$itemFirstName $itemLastname"
                itemCardTimeTextView.text = "" + itemTimeText

                if (matchInfo.match!!.cardsListB!![i].type == "z") {
                    cardImageView.setImageResource(R.drawable.live_cardyellow)
                } else if (matchInfo.match!!.cardsListB!![i].type == "c") {
                    cardImageView.setImageResource(R.drawable.live_cardred)
                } else if (matchInfo.match!!.cardsListB!![i].type == "zc") {
                    cardImageView.setImageResource(R.drawable.live_cardyellowred)
                }

                cardsLayRight!!.addView(rowView)
                i++
            }
        }

        // Substitutions of side B, with the same exception-based name fallback as side A.
        run {
            var i = 0
            val match = matchInfo.match!!
            val size = match.transitionListB.size
            while (i < size) {
                val rowView = inflater.inflate(R.layout.item_transition, null)
                val itemTransitionPlayerInTextView = rowView.findViewById<View>(R.id.item_transaction_name_A) as TextView
                val itemTransitionPlayerOutTextView = rowView.findViewById<View>(R.id.item_transaction_name_B) as TextView
                val itemTransitionPlayerTimeTextView = rowView.findViewById<View>(R.id.item_transaction_time) as TextView

                val itemTimeText = matchInfo.match!!.transitionListB[i].min!! + "'"
                itemTransitionPlayerTimeTextView.text = itemTimeText

                val player_in_id = matchInfo.match!!.transitionListB[i].footballPlayer1
                val player_out_id = matchInfo.match!!.transitionListB[i].footballPlayer2

                var itemPlayerTransitionInFirstName: String?
                var itemPlayerTransitionOutFirstName: String?

                try {
                    itemPlayerTransitionInFirstName = matchInfo.footbalPlayerMap!![player_in_id]!!.firstname
                } catch (ex: Exception) {
                    itemPlayerTransitionInFirstName = "-"
                }

                var itemPlayerTransitionInLastName:String?
                try {
                    itemPlayerTransitionInLastName = matchInfo.footbalPlayerMap!![player_in_id]!!.lastname
                } catch (ex: Exception) {
                    itemPlayerTransitionInLastName = ""
                }

                try {
                    itemPlayerTransitionOutFirstName = matchInfo.footbalPlayerMap!![player_out_id]!!.firstname
                } catch (ex: Exception) {
                    itemPlayerTransitionOutFirstName = "-"
                }

                var itemPlayerTransitionOutLastName:String?
                try {
                    itemPlayerTransitionOutLastName = matchInfo.footbalPlayerMap!![player_out_id]!!.lastname
                } catch (ex: Exception) {
                    itemPlayerTransitionOutLastName = ""
                }


                if (itemPlayerTransitionInFirstName != null)
                    itemPlayerTransitionInFirstName = itemPlayerTransitionInFirstName.replace(" ".toRegex(), "")
                if (itemPlayerTransitionInLastName != null)
                    itemPlayerTransitionInLastName = itemPlayerTransitionInLastName.replace(" ".toRegex(), "")

                if (itemPlayerTransitionOutFirstName != null)
                    itemPlayerTransitionOutFirstName = itemPlayerTransitionOutFirstName.replace(" ".toRegex(), "")
                if (itemPlayerTransitionOutLastName != null)
                    itemPlayerTransitionOutLastName = itemPlayerTransitionOutLastName.replace(" ".toRegex(), "")

                if (itemPlayerTransitionInFirstName == null)
                    itemTransitionPlayerInTextView.text = itemPlayerTransitionInLastName
                else if (itemPlayerTransitionInLastName == null)
                    itemTransitionPlayerInTextView.text = itemPlayerTransitionInFirstName
                else
                    itemTransitionPlayerInTextView.text = "$itemPlayerTransitionInFirstName $itemPlayerTransitionInLastName"



                if (itemPlayerTransitionOutFirstName == null)
                    itemTransitionPlayerOutTextView.text = itemPlayerTransitionOutLastName
                else if (itemPlayerTransitionOutLastName == null)
                    itemTransitionPlayerOutTextView.text = itemPlayerTransitionOutFirstName
                else
                    itemTransitionPlayerOutTextView.text = "$itemPlayerTransitionOutFirstName $itemPlayerTransitionOutLastName"

                transitionLayRight!!.addView(rowView)
                i++
            }
        }
    }

    /**
     * Hides each section whose A and B sides are both empty and shows it otherwise, so a section
     * with entries for only one side still appears. For coaches the test is null rather than
     * empty: trainerA "" with trainerB null keeps the trainers section visible.
     */
    private fun hideLayouts(matchInfo: MatchInfo) {
        if (matchInfo.match!!.scorersA.isEmpty() && matchInfo.match!!.scorersB.isEmpty()) {
            goalsLay!!.visibility = View.GONE
        } else {
            goalsLay!!.visibility = View.VISIBLE
        }

        if (matchInfo.match!!.cardsListA!!.isEmpty() && matchInfo.match!!.cardsListB!!.isEmpty()) {
            cardsLay!!.visibility = View.GONE
        } else {
            cardsLay!!.visibility = View.VISIBLE
        }

        if (matchInfo.match!!.footballPlayersA.isEmpty() && matchInfo.match!!.footballPlayersB.isEmpty()) {
            teamLay!!.visibility = View.GONE
        } else {
            teamLay!!.visibility = View.VISIBLE
        }

        if (matchInfo.match!!.trainerA == null && matchInfo.match!!.trainerB == null) {
            trainersLay!!.visibility = View.GONE
        } else {
            trainersLay!!.visibility = View.VISIBLE
        }

        if (matchInfo.match!!.transitionListA.isEmpty() && matchInfo.match!!.transitionListB.isEmpty()) {
            changesLay!!.visibility = View.GONE
        } else {
            changesLay!!.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Builds the fragment with its MatchShort in the arguments bundle. The bundle is attached
         * even when matchShort is null, so the arguments!! in onCreateView holds. In that case the
         * fragment runs without queue, league and date.
         */
        fun newInstance(matchShort: MatchShort?): MatchInfoSmartphoneFragment {
            val matchInfoFragment = MatchInfoSmartphoneFragment()
            val bundle = Bundle()
            if (matchShort != null)
                bundle.putSerializable(LiveBroadcastActivity.MATCH_SHORT, matchShort)
            matchInfoFragment.arguments = bundle
            return matchInfoFragment
        }
    }
}
