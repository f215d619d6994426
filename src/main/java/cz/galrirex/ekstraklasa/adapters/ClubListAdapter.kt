/*
 * Binds a list of clubs into list rows that show the club name, a shield image and a favourite
 * toggle, and handles taps on that toggle. getView reuses rows through a GroupHolder kept in the
 * row tag, loads the shield or a placeholder through the shared image loader, and highlights the
 * row at selectedPosition. A tap flips the club's isFavourite only for subscribed users, then
 * sends an analytics event, updates the stored favourites and posts an add or remove event on the
 * bus. Unsubscribed users who tap to add get one of two dialogs instead. league should be set
 * before any tap, because the dialogs, storage and events all use it.
 */
package cz.galrirex.ekstraklasa.adapters

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.nostra13.universalimageloader.core.ImageLoader
import com.squareup.otto.Bus

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.bus.events.AddFavClubContainerEvent
import cz.galrirex.ekstraklasa.bus.events.RemoveFavClubContainerEvent
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.dialogs.AddFavInfoDialog
import cz.galrirex.ekstraklasa.ui.dialogs.AddMoreFavDialog
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper

class ClubListAdapter(private val context: Context, private val clubList: ArrayList<Club>,
                      private val dataBus: Bus) : BaseAdapter() {

    /**
     * Index of the highlighted row, or POSITION_NO_SELECTION (-1) for none. getView compares it
     * with each position it binds.
     */
    var selectedPosition: Int = POSITION_NO_SELECTION

    /**
     * Background of the selected row. init sets it from R.color.tab_divider, and callers can
     * override it afterwards.
     */
    var selectionColor: Int = 0

    private val imageLoader: ImageLoader
    private val mSharedPreferencesHelper: SharedPreferencesHelper

    /**
     * When null, adding a favourite stores nothing and the bus posts receive null instead of an
     * event.
     */
    var league: League? = null
    /**
     * Used for clubs with no shield or an empty shield url. When this is also null, those rows
     * stay blank because the image is cleared first.
     */
    var placeholderUrl: String? = null

    init {
        mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(context)
        imageLoader = ImageLoaderHelper.getImageLoaderInstance(context.applicationContext)
        selectionColor = context.resources.getColor(R.color.tab_divider)
    }

    /**
     * Picks which dialog an unsubscribed user sees. A null stored list counts as empty.
     */
    private fun isAnyElementsAddToFav(): Boolean {
        val favouriteClubsList = mSharedPreferencesHelper.favouriteClubsList
        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0.
        return favouriteClubsList?.size ?: 0 > 0
    }

    override fun getCount(): Int {
        return clubList.size
    }

    override fun getItem(position: Int): Any {
        return clubList[position]
    }

    /**
     * Compares by id, not by reference, so an equal-id copy still matches. For example, ids [5, 9,
     * 12] and a club with id 9 give 1. A null club or no match gives -1.
     */
    fun getItemPosition(club: Club?): Int {
        if (club != null) {
            for (i in 0..clubList.size - 1) {
                if (club.id == clubList[i].id) {
                    return i
                }
            }
        }
        return POSITION_NO_SELECTION
    }

    override fun getItemId(position: Int): Long {
        // Always 0, so row ids never tell items apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: GroupHolder
        val row: View

        if (convertView == null) {
            val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.listview_row_club, null)
            holder = GroupHolder()
            holder.clubNameTextView = row.findViewById(R.id.clubNameTextView) as TextView
            holder.shieldImageView = row.findViewById(R.id.shieldImageView) as ImageView
            holder.favImageButton = row.findViewById(R.id.favImageButton) as ImageView
            row.tag = holder
        } else {
            row = convertView
            holder = row.tag as GroupHolder
        }

        holder.clubNameTextView!!.text = clubList[position].name

        // Clearing the image first stops a recycled row from showing the previous club's shield
        // while the new one loads.
        holder.shieldImageView!!.setImageBitmap(null)
        val shield = clubList[position].shield
        if (shield != null && shield.url != "") {
            imageLoader.displayImage(shield.url, holder.shieldImageView)
        } else if (placeholderUrl != null) {
            imageLoader.displayImage(placeholderUrl, holder.shieldImageView)
        }

        if (selectedPosition == position) {
            row.setBackgroundColor(selectionColor)
            holder.clubNameTextView!!.setTextColor(Color.WHITE)
            notifyDataSetChanged()
        } else {
            row.setBackgroundColor(Color.TRANSPARENT)
            holder.clubNameTextView!!.setTextColor(Color.WHITE)
        }

        holder.favImageButton!!.isSelected = clubList[position].isFavourite

        // The listener is replaced on every bind. It reads clubList[position] at tap time, so it
        // acts on whatever club then sits at that index.
        holder.favImageButton!!.setOnClickListener {
            val club = clubList[position]
            if (!club.isFavourite) {
                if (!SubscriptionController.getInstance(context).isSubscribed) {
                    // An existing stored favourite leads to the "add more" dialog. With none
                    // stored, the info dialog gets league and club as arguments. In both cases
                    // isFavourite stays unchanged.
                    if (isAnyElementsAddToFav()) {
                        val dialog = AddMoreFavDialog()
                        dialog.show((context as BaseActivity).supportFragmentManager,
                                "add_more_dialog")
                    } else {
                        val infoDialog = AddFavInfoDialog()
                        val args = Bundle()
                        args.putSerializable("league", league)
                        args.putSerializable("club", club)
                        infoDialog.arguments = args
                        infoDialog.show((context as BaseActivity).supportFragmentManager,
                                "add_info_dialog")
                    }
                } else {
                    club.isFavourite = !club.isFavourite
                    (context as BaseActivity).sendEvent(
                            context.getString(R.string.analytics_ga_action),
                            context.getString(R.string.analytics_ga_event_add_club_to_favourites),
                            club.name
                    )
                    // The favourite is persisted only when league is non-null.
                    league?.let { mSharedPreferencesHelper.addFavouriteClub(it, club) }
                    dataBus.post(league?.let { AddFavClubContainerEvent(it, club) })
                }
            } else {
                // For unsubscribed users, tapping an existing favourite does nothing.
                if(SubscriptionController.getInstance(context).isSubscribed) {
                    club.isFavourite = !club.isFavourite
                    (context as BaseActivity).sendEvent(
                            context.getString(R.string.analytics_ga_action),
                            context.getString(R.string.analytics_ga_event_remove_club_from_favourite),
                            club.name
                    )
                    mSharedPreferencesHelper.removeFavouriteClub(club)
                    dataBus.post(league?.let { RemoveFavClubContainerEvent(it, club) })
                }
            }
            // Brings the toggle back in line with the flag after every branch, so a blocked tap
            // leaves it visually unchanged.
            holder.favImageButton!!.isSelected = club.isFavourite
        }
        holder.favImageButton!!.visibility = View.VISIBLE

        return row
    }

    companion object {
        val POSITION_NO_SELECTION = -1
    }

    /**
     * Child views of one row, cached in row.tag so recycled rows skip findViewById.
     */
    class GroupHolder {
        var clubNameTextView: TextView? = null
        var shieldImageView: ImageView? = null
        var favImageButton: ImageView? = null
    }

}
