/*
 * Binds each favourite club's name and shield into a recycled or newly inflated row, and loads the
 * shield through the app-wide image loader.
 */
package cz.galrirex.ekstraklasa.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.squareup.otto.Bus
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.model.ClubContainer
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper

/**
 * Rows of the favourite clubs in the drawer; MenuFragment wires the row and its deleteImageButton.
 */
class ClubFavouriteListAdapter(private val activity: FragmentActivity, private val favouriteList: ArrayList<ClubContainer>,
                               dataBus: Bus) : BaseAdapter() {

    override fun getCount(): Int = favouriteList.size

    override fun getItem(position: Int): ClubContainer = favouriteList[position]

    /**
     * Every row reports id 0, so ids cannot tell rows apart and callers have to go by position.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: activity.layoutInflater.inflate(R.layout.club_favourite_list_row, parent, false)
        val club = favouriteList[position].club!!
        (view.findViewById<View>(R.id.clubNameTextView) as TextView).text = club.name
        val shieldImageView = view.findViewById<View>(R.id.shieldImageView) as ImageView
        // Clearing the bitmap first stops a recycled row from showing the previous club's shield
        // while the new one loads, or when this club has none.
        shieldImageView.setImageBitmap(null)
        // A null shield or an empty URL leaves the image empty.
        if (club.shield != null && club.shield!!.url != "") {
            ImageLoaderHelper.getImageLoaderInstance(activity.applicationContext).displayImage(club.shield!!.url, shieldImageView)
        }
        return view
    }
}
