/*
 * Supplies rows for an Android list of football players, each showing name, photo, height, weight,
 * nationality and birth date, with a position heading above the first player of each position
 * group. Players come from the constructor into playerList, and getView reads them by index,
 * binding fields into a cached GroupHolder of views. getPositionName turns a position code into
 * the heading text and getPlayerName builds the shown name. Headings appear only where the code
 * differs from the previous row, so the list is expected to be grouped by position.
 */
package cz.galrirex.ekstraklasa.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.FootballPlayer
import cz.galrirex.ekstraklasa.utils.DateTimeHelper
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper

/**
 * A null players list leaves playerList empty, so the adapter shows no rows.
 */
class TablePageTeamPlayerPortraitAdapter(private val context: Context, players: List<FootballPlayer>?) : BaseAdapter() {

    private val imageLoader: ImageLoader? = ImageLoaderHelper.getImageLoaderInstance(context.applicationContext)
    /**
     * Public and replaceable; getCount and getView read it on each call, so a newly assigned list
     * shows once the list view asks for rows again, such as after notifyDataSetChanged.
     */
    var playerList = listOf<FootballPlayer>()

    init {
        if (players != null) {
            this.playerList = players
        }
    }

    override fun getCount(): Int {
        return playerList.size
    }

    override fun getItem(position: Int): FootballPlayer {
        return playerList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Every field below is set or hidden in both branches, so a recycled row keeps nothing from
     * the player it last showed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        var holder: GroupHolder

        // No recycled view, so item_team is inflated and each child is looked up once and stored
        // in a new holder.
        if (convertView == null) {

            holder = GroupHolder()

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.item_team, null)

            holder.nameA = convertView!!.findViewById<View>(R.id.item_team_playerA_name) as TextView
            holder.position = convertView.findViewById<View>(R.id.item_team_position) as TextView
            holder.imgA = convertView.findViewById<View>(R.id.item_team_playerA_img) as ImageView
            holder.layA = convertView.findViewById<View>(R.id.item_team_playerA_lay) as ViewGroup
            holder.heightA = convertView.findViewById<View>(R.id.item_team_playerA_height) as TextView
            holder.bornA = convertView.findViewById<View>(R.id.item_team_playerA_born) as TextView
            holder.weightA = convertView.findViewById<View>(R.id.item_team_playerA_weight) as TextView
            holder.nationalityA = convertView.findViewById<View>(R.id.item_team_playerA_nationality) as TextView
            holder.heightAtxt = convertView.findViewById<View>(R.id.item_team_playerA_height_txt) as ViewGroup
            holder.bornAtxt = convertView.findViewById<View>(R.id.item_team_playerA_born_txt) as LinearLayout
            holder.nationalityAtxt = convertView.findViewById<View>(R.id.item_team_playerA_nationality_txt) as LinearLayout

            // The tag keeps the holder so the else branch can skip the findViewById calls.
            convertView.tag = holder

        } else {
            holder = convertView.tag as GroupHolder
        }

        // nadpis pozice jen u prvniho hrace dane pozice
        if (position - 1 >= 0) {
            if (playerList[position]?.position != null && playerList[position]?.position != "") {
                val positionText = playerList[position]?.position

                if (positionText != playerList[position - 1].position) {
                    holder.position!!.visibility = View.VISIBLE
                } else {
                    holder.position!!.visibility = View.GONE
                }
            } else {
                holder.position!!.visibility = View.GONE
            }
        } else {
            holder.position!!.visibility = View.VISIBLE
        }

        // This second pass can hide a heading turned on above: an empty code, or a code
        // getPositionName does not know, leaves it gone.
        if (playerList[position]?.position != null && playerList[position]?.position != "") {

            if (getPositionName(playerList[position]?.position) != null) {
                holder.position!!.text = getPositionName(playerList[position]?.position)
            } else {
                holder.position!!.visibility = View.GONE
            }
        } else {
            holder.position!!.visibility = View.GONE
        }

        holder.nameA!!.text = getPlayerName(playerList[position]?.firstname, playerList[position]?.lastname)

        // pokud existuje vyska
        if (playerList[position]?.height != null) {
            holder.heightA!!.text = playerList[position]?.height
        } else {
            holder.heightA!!.text = ""
        }

        // pokud existuje vaha
        if (playerList[position]?.weight != null) {
            holder.weightA!!.text = playerList[position]?.weight
        } else {
            holder.weightA!!.text = ""
        }

        // pokud hrac nema vahu
        if (playerList[position]?.weight == null) {
            // a nema vysku
            if (playerList[position]?.height == null) {
                // schovej prvek cm
                holder.heightAtxt!!.visibility = View.GONE
            } else {
                holder.heightAtxt!!.visibility = View.VISIBLE
            }
        } else {
            holder.heightAtxt!!.visibility = View.VISIBLE
        }

        // pokud existuje narodnost hrace
        if (playerList[position]?.nationality != null) {
            holder.nationalityA!!.text = playerList[position]?.nationality
            holder.nationalityAtxt!!.visibility = View.VISIBLE
        } else {
            holder.nationalityA!!.text = ""
            holder.nationalityAtxt!!.visibility = View.GONE
        }

        // pokud existuje datum narozeni hrace
        if (DateTimeHelper.getDateNormal(playerList[position]?.birthDate) != "") {
            holder.bornA!!.text = DateTimeHelper.getDateNormal(playerList[position]?.birthDate)
            holder.bornAtxt!!.visibility = View.VISIBLE
        } else {
            holder.bornA!!.text = DateTimeHelper.getDateNormal(playerList[position]?.birthDate)
            holder.bornAtxt!!.visibility = View.GONE
        }

        // Without an avatar URL the row shows the bundled trener drawable, which also replaces any
        // image left on a recycled row.
        if (playerList[position]?.avatar != null && playerList[position]?.avatar!!.url != null) {
            imageLoader!!.displayImage(playerList[position]?.avatar!!.url, holder.imgA, ImageLoaderHelper.getDisplayImageTeamOptions(), SimpleImageLoadingListener())
        } else {
            holder.imgA!!.setImageResource(R.drawable.trener)
        }

        return convertView
    }

    /**
     * Spaces inside each part are removed and the parts joined with one space, e.g. "Jan Maria"
     * and "Nowak" give "JanMaria Nowak"; a missing part yields just the other, and both missing
     * yield an empty string.
     */
    private fun getPlayerName(firstname: String?, lastname: String?): String {

        var fullname = ""

        if (firstname == null) {
            fullname = lastname?.replace(" ", "") ?: ""
        } else if (lastname == null) {
            fullname = firstname.replace(" ", "")
        } else {
            var fullnameA = firstname.replace(" ", "")
            var fullnameB = lastname.replace(" ".toRegex(), "")

            fullname = fullnameA + " " + fullnameB
        }

        return fullname
    }

    /**
     * Maps the four singular codes to their plural headings; any other code, or null, returns
     * null.
     */
    private fun getPositionName(positionCode: String?): String? {

        var position: String? = null

        if (positionCode != null) {
            when (positionCode) {
                "bramkarz" -> position = "Bramkarze"
                "obrońca" -> position = "Obrońcy"
                "pomocnik" -> position = "Pomocnicy"
                "napastnik" -> position = "Napastnicy"
            }
        }

        return position
    }

    /**
     * Caches the child views of one inflated row; all are filled in getView's first branch before
     * they are used.
     */
    class GroupHolder {
        var layA: ViewGroup? = null
        var imgA: ImageView? = null
        var nameA: TextView? = null
        var position: TextView? = null
        var heightA: TextView? = null
        var bornA: TextView? = null
        var weightA: TextView? = null
        var heightAtxt: ViewGroup? = null
        var bornAtxt: LinearLayout? = null
        var nationalityA: TextView? = null
        var nationalityAtxt: LinearLayout? = null
    }
}
