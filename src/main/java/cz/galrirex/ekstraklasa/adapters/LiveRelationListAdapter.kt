/*
 * Turns each live event into one row: an icon from its drawable resource, the match minute, the
 * description parsed as HTML, and a strip of its pictures loaded by URL. Because rows are
 * recycled, every part is reset on each bind.
 */
package cz.galrirex.ekstraklasa.adapters

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.Event
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper

/** Rows of the live relation: event icon, match minute, HTML text (links through htmlListener) and its pictures. */
class LiveRelationListAdapter(private val activity: FragmentActivity, private val eventList: MutableList<Event>,
                              private val htmlListener: View.OnTouchListener) : BaseAdapter() {
    private val imageLoader = ImageLoaderHelper.getImageLoaderInstance(activity.applicationContext)

    override fun getCount(): Int = eventList.size

    override fun getItem(position: Int): Event = eventList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: activity.layoutInflater.inflate(R.layout.listview_row_live_relation, parent, false)
        val event = eventList[position]

        val icon = row.findViewById<ImageView>(R.id.liveRowIcon)
        // Without the else, a recycled row would keep the previous event's icon when drawableId is
        // null.
        if (event.drawableId != null) icon.setImageResource(event.drawableId!!) else icon.setImageDrawable(null)
        row.findViewById<TextView>(R.id.liveRowTime).text = event.matchTime

        val description = row.findViewById<TextView>(R.id.liveRowDescription)
        // A null description becomes empty text.
        description.text = Html.fromHtml(event.description ?: "")
        // The caller's touch listener handles taps on links inside the HTML text.
        description.setOnTouchListener(htmlListener)

        val images = row.findViewById<LinearLayout>(R.id.liveRowImages)
        // Old picture views are removed first so a recycled row does not pile up pictures from
        // earlier events; a null list adds none.
        images.removeAllViews()
        for (url in event.pictureUrlList ?: emptyList()) {
            val imageView = ImageView(activity)
            // adjustViewBounds keeps each picture's aspect ratio as it scales.
            imageView.adjustViewBounds = true
            images.addView(imageView)
            imageLoader.displayImage(url, imageView)
        }
        return row
    }
}
