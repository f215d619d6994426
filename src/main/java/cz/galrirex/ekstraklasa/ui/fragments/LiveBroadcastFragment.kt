/*
 * Shows a match's live commentary as a scrolling list of events and keeps it current while the
 * screen is open. The match comes from the fragment arguments. onCreateView runs one full load
 * through getEvents, and that load fills eventList, which the adapter reads directly. When the
 * match has a relationId, runEventsTimer then posts liveStreamRunnable every TIMER_DELAY
 * milliseconds. Each run fetches the stream, applies deletions, prepends new entries and keeps the
 * scroll position. Bus events can restart the timer, reload everything, or show a "not supported"
 * notice, and updates that change match info post UpdateMatchInfoEvent(null).
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Layout
import android.text.Spannable
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.octo.android.robospice.exception.RequestCancelledException
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.squareup.otto.Subscribe
import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.adapters.LiveRelationListAdapter
import cz.galrirex.ekstraklasa.api.EventTypes.CARD_TYPE_RED
import cz.galrirex.ekstraklasa.api.EventTypes.CARD_TYPE_YELLOW
import cz.galrirex.ekstraklasa.api.EventTypes.CARD_TYPE_YELLOW_RED
import cz.galrirex.ekstraklasa.api.EventTypes.COMMENT
import cz.galrirex.ekstraklasa.api.EventTypes.EXTRA_HALF_1_END
import cz.galrirex.ekstraklasa.api.EventTypes.EXTRA_HALF_1_START
import cz.galrirex.ekstraklasa.api.EventTypes.EXTRA_HALF_2_END
import cz.galrirex.ekstraklasa.api.EventTypes.EXTRA_HALF_2_START
import cz.galrirex.ekstraklasa.api.EventTypes.FIRST_HALF_END
import cz.galrirex.ekstraklasa.api.EventTypes.GOAL
import cz.galrirex.ekstraklasa.api.EventTypes.OWN_GOAL
import cz.galrirex.ekstraklasa.api.EventTypes.PENALTY_GOAL
import cz.galrirex.ekstraklasa.api.EventTypes.IMPORTANT
import cz.galrirex.ekstraklasa.api.EventTypes.INJURY
import cz.galrirex.ekstraklasa.api.EventTypes.MATCH_END
import cz.galrirex.ekstraklasa.api.EventTypes.MATCH_START
import cz.galrirex.ekstraklasa.api.EventTypes.NORMAL
import cz.galrirex.ekstraklasa.api.EventTypes.PENALTIES_END
import cz.galrirex.ekstraklasa.api.EventTypes.PENALTIES_START
import cz.galrirex.ekstraklasa.api.EventTypes.PENALTY
import cz.galrirex.ekstraklasa.api.EventTypes.PICTURE
import cz.galrirex.ekstraklasa.api.EventTypes.QUOTATION
import cz.galrirex.ekstraklasa.api.EventTypes.SECOND_HALF_END
import cz.galrirex.ekstraklasa.api.EventTypes.SECOND_HALF_START
import cz.galrirex.ekstraklasa.api.EventTypes.SUBSTITUTION
import cz.galrirex.ekstraklasa.api.EventTypes.USER_COMMENT
import cz.galrirex.ekstraklasa.api.EventTypes.WHISTLER
import cz.galrirex.ekstraklasa.api.MatchStatus
import cz.galrirex.ekstraklasa.api.model.request.futbol.MatchEventsReq
import cz.galrirex.ekstraklasa.api.model.request.livestream.LiveStreamReq
import cz.galrirex.ekstraklasa.api.model.response.futbol.Event
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchEvents
import cz.galrirex.ekstraklasa.api.model.response.futbol.MatchShort
import cz.galrirex.ekstraklasa.api.model.response.livestream.EventEntry
import cz.galrirex.ekstraklasa.api.model.response.livestream.LiveStream
import cz.galrirex.ekstraklasa.api.requests.futbol.GetMatchEvents
import cz.galrirex.ekstraklasa.api.requests.livestream.GetLiveStream
import cz.galrirex.ekstraklasa.bus.events.NewsListUnselecAlltItemEvent
import cz.galrirex.ekstraklasa.bus.events.RefreshLiveStreamEvent
import cz.galrirex.ekstraklasa.bus.events.UpdateMatchInfoEvent
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.ui.activities.LiveBroadcastActivity
import cz.galrirex.ekstraklasa.ui.activities.NewsActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.ExtractImagesPair
import cz.galrirex.ekstraklasa.utils.Utils
import java.util.ArrayList
import java.util.Collections

class LiveBroadcastFragment : BaseFragment() {

    /**
     * Shared with the adapter by reference. Every add, remove or clear here must be followed by
     * notifyDataSetChanged, or the list view shows stale rows.
     */
    private val eventList: MutableList<Event> = ArrayList<Event>()
    private var liveRelationListAdapter: LiveRelationListAdapter? = null
    /**
     * Runs on the thread that creates the fragment. It is used only to delay and cancel
     * liveStreamRunnable.
     */
    private val handler = Handler()
    /**
     * Holds the last request so it can be cancelled before a new one starts. The cancelled request
     * then fails with RequestCancelledException, which its listener ignores.
     */
    private var getMatchEvents: GetMatchEvents? = null
    private var getLiveStream: GetLiveStream? = null
    private var matchShort: MatchShort? = null
    private var liveListView: ListView? = null
    private var liveInfoTextView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var headerProgressBar: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // newInstance always sets a Bundle, but it stores the match only when one was given.
            // matchShort stays null otherwise, and the later non-null assertions on it would
            // throw.
            matchShort = arguments!!.getSerializable(LiveBroadcastActivity.MATCH_SHORT) as MatchShort
        }
        sendGemiusEvent()
    }

    /**
     * A cancelled result from any request code, including the news screen opened by a link tap,
     * resends the analytics event for this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED)
            sendGemiusEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_live_broadcast, container, false)
        liveInfoTextView = rootView.findViewById<TextView>(R.id.liveInfoTextView)
        liveListView = rootView.findViewById<ListView>(R.id.liveListView)
        val activity = activity
        // The header row holds the progress bar shown during loads. It is inflated without a
        // parent because ListView takes ownership of it.
        headerProgressBar = activity!!.layoutInflater.inflate(R.layout.listview_header, null) as LinearLayout
        progressBar = headerProgressBar!!.findViewById<ProgressBar>(R.id.listProgress)

        liveRelationListAdapter = LiveRelationListAdapter(activity, eventList, htmlListener)
        // The header is added here, while the adapter is attached only when the first load
        // succeeds. Older platform versions reject headers added after setAdapter.
        liveListView!!.addHeaderView(headerProgressBar)

        // The first load runs on every view creation. It appends to eventList without clearing it.
        getEvents()

        return rootView
    }

    @Subscribe
    fun OnUpdateMatchInfoEventListener(event: UpdateMatchInfoEvent?) {
        if (event != null && event.matchInfo?.match != null) {
            if (!event.matchInfo!!.match!!.relationToShow) {
                liveInfoTextView!!.text = getString(R.string.live_brodcast_not_support)
                liveInfoTextView!!.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe
    fun onRefreshLiveStream(event: RefreshLiveStreamEvent) {
        // Cancels any pending poll first, so a refresh never leaves two timer chains running.
        handler.removeCallbacks(liveStreamRunnable)
        if (matchShort!!.relationId != null) {
            progressBar!!.visibility = View.VISIBLE
            getLiveStream()

            // Restarts polling one full delay after this immediate fetch.
            runEventsTimer()
        } else {
            // Without a relation there is no stream to poll. The list is cleared and detached, and
            // the full event list is fetched again.
            eventList.clear()
            liveListView!!.adapter = null
            getEvents()
        }
    }

    /**
     * Turns a touch on a row's text into a link tap. The touch point is shifted by padding and
     * scroll into layout coordinates, then mapped to a line and a character offset.
     */
    private val htmlListener = View.OnTouchListener { v, event ->
        val widget = v as TextView
        val text = widget.text
        val stext = Spannable.Factory.getInstance().newSpannable(text)

        var action: Int = event.action

        // Only down and up are hit-tested. Other actions fall through to false so the TextView
        // handles them itself.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range returns any URLSpan that covers the touched character.
            val link = stext.getSpans(off, off, URLSpan::class.java)
            if (link.isNotEmpty()) {
                val uri = link[0].url
                if (App.DEVELOPER_MODE) Log.i(App.TAG, "material url: $uri")

                // Links that carry a material_id open the news screen. For example, a URL ending
                // in "material_id=123" gives the id "123", since the 12 added characters skip
                // "material_id=". Every other link goes to an external viewer.
                if (uri.contains("http") && uri.contains("material_id")) {
                    val equalPosition: Int = uri.indexOf("material_id=") + 12
                    val newsId: String = uri.substring(equalPosition)
                    val newsActivityIntent = Intent(activity, NewsActivity::class.java)
                    newsActivityIntent.putExtra(NewsActivity.NEWS_TYPE, NewsActivity.NEWS_LIVE)
                    newsActivityIntent.putExtra("newsList", ArrayList<Any>())
                    newsActivityIntent.putExtra("newsId", newsId)
                    startActivityForResult(newsActivityIntent, REQUEST_CODE)
                    // Tells news lists to clear their selection once this screen opens an article.
                    dataBus.post(NewsListUnselecAlltItemEvent())
                } else {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(browserIntent)
                }
                // Consuming the touch stops the TextView from handling the link again.
                return@OnTouchListener true
            }
        }
        false
    }


    /**
     * Lists the event types that change the score, cards, lineup or match phase. Adding or
     * removing any of these in the stream makes the listener post UpdateMatchInfoEvent(null). A
     * null type always returns false.
     */
    private fun checkIfRefreshType(eventType: String?): Boolean {
        return eventType != null && (eventType == CARD_TYPE_RED || eventType == CARD_TYPE_YELLOW ||
                eventType == CARD_TYPE_YELLOW_RED ||
                eventType == EXTRA_HALF_1_END || eventType == EXTRA_HALF_2_END ||
                eventType == EXTRA_HALF_1_START || eventType == EXTRA_HALF_2_START ||
                eventType == FIRST_HALF_END || eventType == SECOND_HALF_START ||
                eventType == SECOND_HALF_END || eventType == MATCH_END || eventType == MATCH_START
                || eventType == PENALTIES_START || eventType == PENALTIES_END ||
                eventType == GOAL || eventType == OWN_GOAL || eventType == PENALTY_GOAL ||
                eventType == SUBSTITUTION)
    }

    /**
     * Maps an event type to its list icon. Null is returned for NORMAL, for null and for unknown
     * types. Every period boundary, from match start to penalties end, shares one clock icon, and
     * GOAL and PENALTY_GOAL share one.
     */
    private fun findDrawableForEvent(eventType: String?): Int? {
        when {
            (eventType == FIRST_HALF_END || eventType == SECOND_HALF_START || eventType == SECOND_HALF_END || eventType == EXTRA_HALF_1_START ||
                    eventType == EXTRA_HALF_1_END || eventType == EXTRA_HALF_2_START || eventType == EXTRA_HALF_2_END ||
                    eventType == MATCH_START || eventType == MATCH_END ||
                    eventType == PENALTIES_START || eventType == PENALTIES_END) -> {
                return R.drawable.czas
            }
            eventType == CARD_TYPE_YELLOW -> {
                return R.drawable.live_cardyellow
            }
            eventType == CARD_TYPE_RED -> {
                return R.drawable.live_cardred
            }
            eventType == CARD_TYPE_YELLOW_RED -> {
                return R.drawable.live_cardyellowred
            }
            eventType == IMPORTANT -> {
                return R.drawable.live_important
            }
            eventType == COMMENT || eventType == USER_COMMENT -> {
                return R.drawable.live_comment
            }
            eventType == PENALTY -> {
                return R.drawable.live_penalty
            }
            eventType == QUOTATION -> {
                return R.drawable.live_quotation
            }
            eventType == PICTURE -> {
                return R.drawable.live_foto
            }
            eventType == GOAL || eventType == PENALTY_GOAL -> {
                return R.drawable.live_goal
            }
            eventType == OWN_GOAL -> {
                return R.drawable.live_owngoal
            }
            eventType == INJURY -> {
                return R.drawable.live_injured
            }
            eventType == WHISTLER -> {
                return R.drawable.gwizdek
            }
            eventType == SUBSTITUTION -> {
                return R.drawable.zmiany
            }
        }
        return null
    }

    /**
     * Starts the full load for the match id. Any earlier full load still running is cancelled
     * first.
     */
    private fun getEvents() {
        if (getMatchEvents != null) {
            getMatchEvents!!.cancel()
        }

        progressBar!!.visibility = View.VISIBLE

        // The match id is read without a null check, so this needs a match in the arguments.
        val matchEventsReq = MatchEventsReq(matchShort!!.id)
        getMatchEvents = GetMatchEvents(matchEventsReq)

        contentManager.execute(getMatchEvents!!, MatchEventListener())
    }


    private fun getLiveStream() {
        if (getLiveStream != null) {
            getLiveStream!!.cancel()
        }
        val liveStreamReq = LiveStreamReq(matchShort!!.relationId)
        getLiveStream = GetLiveStream(liveStreamReq)
        contentManager.execute(getLiveStream!!, LiveStreamListener())
    }

    inner class MatchEventListener : RequestListener<MatchEvents> {

        override fun onRequestFailure(e: SpiceException) {
            // A callback can arrive after the fragment has detached. With no activity there are no
            // resources or views to touch.
            if (activity == null) return

            if (e is RequestCancelledException) {
                return
            }

            if (App.DEVELOPER_MODE) Log.i(App.TAG, "Relation live List Failure")
            liveInfoTextView!!.text = getString(R.string.live_brodcast_error)
            liveInfoTextView!!.visibility = View.VISIBLE
            progressBar!!.visibility = View.GONE
        }

        override fun onRequestSuccess(matchEvents: MatchEvents?) {
            if (activity == null) return

            if (matchEvents != null) {
                // Cleans each event in place before adding it. The p tags are stripped, the icon
                // is set, and for picture, comment and normal events the image URLs are moved out
                // of the HTML into pictureUrlList.
                var i = 0
                while (i < matchEvents.eventsList.size) {
                    // The description and type are asserted non-null here. The stream path instead
                    // replaces a null description with an empty string.
                    matchEvents.eventsList[i].description = removeUselessHtmlTags(matchEvents.eventsList[i].description!!)
                    matchEvents.eventsList[i].drawableId = findDrawableForEvent(matchEvents.eventsList[i].type!!)

                    if (matchEvents.eventsList[i].type == PICTURE
                            || matchEvents.eventsList[i].type == COMMENT
                            || matchEvents.eventsList[i].type == NORMAL) {
                        val extractPictureUrls: ExtractImagesPair = Utils.extractPictureUrlFromHtml(matchEvents.eventsList[i].description!!)
                        matchEvents.eventsList[i].pictureUrlList = extractPictureUrls.imageUrls
                        matchEvents.eventsList[i].description = extractPictureUrls.removedImagesHtmlText
                    }
                    eventList.add(matchEvents.eventsList[i])
                    ++i
                }
                // The adapter is attached only here or in the BEFORE branch below, so a failed
                // load leaves the list without one.
                liveListView!!.adapter = liveRelationListAdapter
                liveRelationListAdapter!!.notifyDataSetChanged()

                if (matchShort!!.relationId != null) {
                    // Polling starts only after the full list has loaded. Stream updates are then
                    // merged against these events.
                    runEventsTimer()
                }
            } else {
                // A match that has not started yet may have no events, but it still gets a polled
                // relation.
                if (matchShort!!.status == MatchStatus.BEFORE && matchShort!!.relationId != null) {
                    liveListView!!.adapter = liveRelationListAdapter
                    runEventsTimer()
                }
            }
            // An empty or missing result shows the notice even when polling has started.
            if (matchEvents == null || matchEvents.eventsList.size == 0) {
                liveInfoTextView!!.text = getString(R.string.live_brodcast_not_support)
                liveInfoTextView!!.visibility = View.VISIBLE
            }
            progressBar!!.visibility = View.GONE
        }

    }

    inner class LiveStreamListener : RequestListener<LiveStream> {

        override fun onRequestFailure(e: SpiceException) {
            if (activity == null) return

            // The progress bar is hidden even for cancellations, because onRefreshLiveStream shows
            // it before every refresh.
            progressBar!!.visibility = View.GONE
            if (e is RequestCancelledException) {
                return
            }

            if (App.DEVELOPER_MODE) Log.i(App.TAG, "Relation live List Failure")

        }

        override fun onRequestSuccess(liveStream: LiveStream?) {
            if (activity == null) return

            progressBar!!.visibility = View.GONE
            if (liveStream != null) {

                // The cast keeps the response's own list, so reversing it and removing from it
                // change the response object in place.
                val entryList: MutableList<EventEntry> = liveStream.entryList as MutableList<EventEntry>
                // After reversing, the stream's last entry comes first. It ends up at the top of
                // eventList when the new block is prepended at index 0.
                Collections.reverse(entryList)

                var newEventsOffset = 0
                var offsetChange = 0

                var showRefreshButton = false

                // Captured before any change, so the visible row can be restored after the list
                // shifts.
                val firstVisiblePosition = liveListView!!.firstVisiblePosition
                

                val toRemoveList = mutableListOf<EventEntry>()
                val toRemoveInEventsList = mutableListOf<Event>()

                // the size is read on every pass because later duplicates are removed inside the loop
                var index = 0
                while (index < entryList.size) {
                    val entry = entryList[index]
                    // A deletion entry removes the first event with its id. If that event sat
                    // above the first visible row, offsetChange is increased so the scroll
                    // correction accounts for it.
                    if (entry.deletion != null && entry.deletion == 1) {
                        var removedInEvents = false
                        for (i in eventList.indices) {
                            if (eventList[i].id == entry.id) {
                                toRemoveInEventsList.add(eventList[i])
                                removedInEvents = true
                                if (firstVisiblePosition > i) {
                                    offsetChange++
                                }
                                break
                            }
                        }

                        // Drops one later stream entry with the same id. This stops a deleted item
                        // from being re-added as new in the same batch.
                        for (i in index + 1 until entryList.size) {
                            if (entryList[i].id == entry.id) {
                                entryList.removeAt(i)
                                break
                            }
                        }

                        // Removing an event that affected the score or phase also calls for a
                        // match-info refresh.
                        if (removedInEvents && checkIfRefreshType(entry.type)) {
                            showRefreshButton = true
                        }
                        toRemoveList.add(entry)
                    }
                    index++
                }

                // Removals are collected first and applied after the loop. Removing inside the
                // scan would shift the indices the loop depends on.
                eventList.removeAll(toRemoveInEventsList)
                entryList.removeAll(toRemoveList)


                // Entries whose id is already in eventList are discarded, so repeated polls do not
                // duplicate rows. One entry is removed per matching event.
                for (i in eventList.indices) {
                    for (j in entryList.indices) {
                        if (eventList[i].id == entryList[j].id) {
                            entryList.removeAt(j)
                            break
                        }
                    }
                }

                // Nothing to show and nothing to add ends the update before the scroll and notice
                // logic.
                if (eventList.size == 0 && entryList.size == 0) {
                    return
                }

                var newEvents = mutableListOf<Event>()

                for (i in entryList.indices) {
                    if (entryList[i].description == null)
                        entryList[i].description = ""

                    entryList[i].description = removeUselessHtmlTags(entryList[i].description!!)

                    if (!showRefreshButton) {
                        showRefreshButton = checkIfRefreshType(entryList[i].type)
                    }

                    // The icon is looked up before the Event is built. The type is asserted
                    // non-null here.
                    val event = Event(entryList[i], findDrawableForEvent(entryList[i].type!!))

                    if (event.type == PICTURE
                            || event.type == COMMENT
                            || event.type == NORMAL) {
                        val extractPictureUrls = Utils.extractPictureUrlFromHtml(event.description!!)
                        event.pictureUrlList = extractPictureUrls.imageUrls
                        event.description = extractPictureUrls.removedImagesHtmlText
                    }

                    newEvents.add(event)
                }

                // Keeps the same row visible after prepending. For example, with the first visible
                // position at 5, three new events and one deleted event above it, the selection
                // moves to 7.
                newEventsOffset = firstVisiblePosition + newEvents.size - offsetChange

                var top: Int = 0
                val v: View? = liveListView!!.getChildAt(0)
                // The pixel offset of the top child preserves a partly scrolled row. With no
                // children it defaults to 0.
                top = if (v == null) 0 else v.top
                eventList.addAll(0, newEvents)
                liveRelationListAdapter!!.notifyDataSetChanged()

                liveListView!!.setSelectionFromTop(newEventsOffset, top)
                // A user already at the top is scrolled to show the new entries instead of staying
                // anchored.
                if (firstVisiblePosition == 0 && newEvents.size > 0) {
                    liveListView!!.smoothScrollToPosition(0)
                }
                if (showRefreshButton) {
                    dataBus.post(UpdateMatchInfoEvent(null))
                }

            } else {
                // The run that made this request has already queued the next poll. Removing it
                // here stops polling for a finished match.
                if (matchShort!!.status == MatchStatus.AFTER)
                    handler.removeCallbacks(liveStreamRunnable)
            }

            if (eventList.size == 0) {
                liveInfoTextView!!.text = getString(R.string.live_brodcast_not_support)
                liveInfoTextView!!.visibility = View.VISIBLE
            }
        }

    }

    override fun onDestroyView() {
        // Stops polling once the views are gone, since the runnable and listeners use them.
        handler.removeCallbacks(liveStreamRunnable)
        super.onDestroyView()
    }

    /**
     * Removes only the exact tags <p> and </p>, so "<p>Goal!</p>" becomes "Goal!". Tags with
     * attributes are kept.
     */
    private fun removeUselessHtmlTags(htmlText: String): String {
        var textWithoutImage = htmlText
        textWithoutImage = textWithoutImage.replace("\\<p\\>".toRegex(), "")
        textWithoutImage = textWithoutImage.replace("\\<\\/p\\>".toRegex(), "")
        return textWithoutImage
    }

    /**
     * Each run fetches once and schedules the next run, giving a repeating poll. It stops when
     * callbacks are removed or runEventsTimer declines to post.
     */
    private val liveStreamRunnable: Runnable = object : Runnable {
        override fun run() {
            getLiveStream()
            runEventsTimer()
        }
    }

    private fun runEventsTimer() {
        // No post is made while the fragment is being removed or is detached. This ends the chain
        // without an explicit cancel.
        if (this@LiveBroadcastFragment.isRemoving || this@LiveBroadcastFragment.activity == null) {
            return
        }
        handler.postDelayed(liveStreamRunnable, TIMER_DELAY.toLong())
    }

    private fun sendGemiusEvent() {
        // Skipped after a rotation and when no match was given. The label joins both club names,
        // for example "Home-Away", and the date is passed as a Long or null.
        if (this.matchShort != null && !isScreenRotated) {
            val label = matchShort!!.clubAName + SEPARATOR + matchShort!!.clubBName
            val date = if (this.matchShort!!.date != null) this.matchShort!!.date!!.toLong() else null

            sendGemiusEvent(label, null, date, GemiusDataType.LIVE_COVERAGE)
        }
    }

    companion object {

        private val REQUEST_CODE = 12321
        /**
         * The poll interval in milliseconds, which is 30 seconds.
         */
        private val TIMER_DELAY = 30000
        private val SEPARATOR = "-"

        /**
         * The match is stored only when non-null, but the Bundle is always attached, so arguments
         * is never null in onCreate.
         */
        fun newInstance(matchShort: MatchShort?): LiveBroadcastFragment {
            val fragment = LiveBroadcastFragment()
            val args = Bundle()
            if (matchShort != null)
                args.putSerializable(LiveBroadcastActivity.MATCH_SHORT, matchShort)
            fragment.arguments = args

            return fragment
        }
    }
}
