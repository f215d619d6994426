/*
 * Handles touches on a news text view by finding the link span under the finger and routing its
 * URL. Article links with a material id open a new NewsFragment in the news container, add it to
 * the back stack and post an event that clears the news list selection. Links to a few video hosts
 * start VideoActivity for a result, YouTube links go to the listener's player, and any other URL
 * goes to an ACTION_VIEW intent. Touches that miss every link return false and are not consumed.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.style.URLSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cz.galrirex.ekstraklasa.App
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.bus.events.NewsListUnselecAlltItemEvent
import cz.galrirex.ekstraklasa.model.VideoModel
import cz.galrirex.ekstraklasa.ui.activities.VideoActivity
import cz.galrirex.ekstraklasa.utils.Utils


internal class NewsLinkTouchListener(private val listener: NewsFragment.NewsInfoListener) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val widget = v as TextView
        val text = widget.text
        // Wraps the text as a Spannable so its URLSpans can be looked up by character offset.
        val stext = Spannable.Factory.getInstance().newSpannable(text)


        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts the touch point from view coordinates to text-layout coordinates: padding
            // is subtracted, then scroll is added so that scrolled-away text is counted.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            // Gives the character offset nearest the touch on that line; a URLSpan covering this
            // offset means the touch landed on a link.
            val off = layout.getOffsetForHorizontal(line, x.toFloat())



            val link = stext.getSpans(off, off, URLSpan::class.java)

            if (link.size != 0) {
                // a tap is a down and an up: the down only claims the touch, the up opens the link
                if (action == MotionEvent.ACTION_DOWN) return true
                val urlSpan: URLSpan = link[0]
                val url = urlSpan.url

                if (App.DEVELOPER_MODE) Log.i(App.TAG, "material url: $url")

                if (url.contains("http") && url.contains("material_id")) {

                    // Takes everything after "material_id=", which is 12 characters long, as the
                    // id; for example "…?material_id=42" gives "42".
                    val materialId = url.substring(url.indexOf("material_id=") + 12)
                    val fragment = NewsFragment.newInstance(materialId)
                    val fragmentManager = listener.fragment.activity!!.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.containerNews, fragment)
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()


                    // Posted after the transaction is committed so the news list drops its
                    // selected item while the linked article is shown.
                    listener.fragment.dataBus.post(NewsListUnselecAlltItemEvent())

                } else if (url.contains("x-link.pl") || url.contains("vine.co") || url.contains("rutube.ru") || url.contains("dailymotion.com")
                ) {
                    Log.v("NewFragment", url)
                    val videoModel = VideoModel()
                    videoModel.setxLink(url)
                    val videoActivityIntent = Intent(listener.fragment.activity, VideoActivity::class.java)
                    videoActivityIntent.putExtra("videoUrl", videoModel)
                    listener.fragment.activity!!.startActivityForResult(videoActivityIntent, NewsFragment.REQUEST_CODE)
                } else if (url.contains("youtube.com")) {
                    listener.watchYoutubeVideo(Utils.getYouTubeId(url), url)
                } else {
                    // For any other URL the system is asked to view it; if starting the activity
                    // throws, a short toast says the page could not be shown.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        listener.fragment.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(listener.fragment.activity!!.applicationContext, "Nie udało się wyświetlić materiału www.", Toast.LENGTH_SHORT).show()
                    }

                }

                // The up event on a link is consumed, whichever branch ran.
                return true
            }
        }

        return false
    }
}
