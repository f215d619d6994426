/*
 * Renders a team's squad as a list in which each row shows up to two players who share a playing
 * position, with a heading above the first row of each position group. Two walks over the flat
 * player list map it onto rows: getRealListSize gives the row count the list asks for, and
 * getRealPosition turns a row index back into the index of that row's left player. getView reuses
 * recycled row views through a GroupHolder kept in the view's tag. It fills the left player at the
 * mapped index and the right player at the next index, and loads avatars through the shared image
 * loader. Only adjacent players are paired, so one position forms one group only when its players
 * sit next to each other in the list.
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

class TablePageTeamPlayerAdapter(private val context: Context, players: List<FootballPlayer>?) : BaseAdapter() {

    /**
     * When the constructor gets null players, this stays uninitialized, and any read of it,
     * getCount included, throws until playerList is assigned.
     */
    lateinit var playerList: List<FootballPlayer>
    /**
     * Fetched once with the application context. getView dereferences it with !!, so the helper
     * must return a loader whenever an avatar URL is present.
     */
    private val imageLoader: ImageLoader?
    private var tmpPosition = 0

    init {
        imageLoader = ImageLoaderHelper.getImageLoaderInstance(context.applicationContext)
        if (players != null) {
            playerList = players
        }
    }

    // Counts the rows: consecutive players of the same position share a row
    private fun getRealListSize(): Int {
        var rowCount = 0
        var i = 0
        while (i < playerList.size) {
            // A non-null position takes two list slots when the next player has the same position,
            // and one slot otherwise. A null position always takes two slots, skipping the next
            // player whatever it holds. Example: positions G, G, D, M, M give rows at indices 0, 2
            // and 3, a count of 3 before the check below.
            if (playerList[i].position != null) {
                if (i < playerList.size - 1) {
                    if (playerList[i].position == playerList[i + 1].position) {
                        rowCount++
                        i++
                    } else {
                        rowCount++
                    }
                } else {
                    rowCount++
                }
            } else {
                i++
                rowCount++
            }
            i++
        }
        // getRealPosition only reaches the list size through a final two-player jump, so this cuts
        // one row exactly when the start index it computes for row number rowCount equals the list
        // size.
        if (getRealPosition(rowCount) >= playerList.size) {
            rowCount--
        }
        return rowCount
    }

    override fun getCount(): Int {
        // The list asks for this count, so every index it passes to getView is a row index, not a
        // player index.
        return getRealListSize()
    }
    override fun getItem(position: Int): FootballPlayer {
        return playerList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: GroupHolder
        // A recycled row already carries its GroupHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_team, null)
            holder = GroupHolder()
            holder.nameA = view.findViewById<View>(R.id.item_team_playerA_name) as TextView
            holder.nameB = view.findViewById<View>(R.id.item_team_playerB_name) as TextView
            holder.position = view.findViewById<View>(R.id.item_team_position) as TextView
            holder.imgA = view.findViewById<View>(R.id.item_team_playerA_img) as ImageView
            holder.imgB = view.findViewById<View>(R.id.item_team_playerB_img) as ImageView
            holder.layA = view.findViewById<View>(R.id.item_team_playerA_lay) as ViewGroup
            holder.layB = view.findViewById<View>(R.id.item_team_playerB_lay) as ViewGroup
            holder.heightA = view.findViewById<View>(R.id.item_team_playerA_height) as TextView
            holder.heightB = view.findViewById<View>(R.id.item_team_playerB_height) as TextView
            holder.bornA = view.findViewById<View>(R.id.item_team_playerA_born) as TextView
            holder.bornB = view.findViewById<View>(R.id.item_team_playerB_born) as TextView
            holder.weightA = view.findViewById<View>(R.id.item_team_playerA_weight) as TextView
            holder.weightB = view.findViewById<View>(R.id.item_team_playerB_weight) as TextView
            holder.nationalityA = view.findViewById<View>(R.id.item_team_playerA_nationality) as TextView
            holder.nationalityB = view.findViewById<View>(R.id.item_team_playerB_nationality) as TextView
            holder.heightAtxt = view.findViewById<View>(R.id.item_team_playerA_height_txt) as LinearLayout
            holder.heightBtxt = view.findViewById<View>(R.id.item_team_playerB_height_txt) as LinearLayout
            holder.bornAtxt = view.findViewById<View>(R.id.item_team_playerA_born_txt) as LinearLayout
            holder.bornBtxt = view.findViewById<View>(R.id.item_team_playerB_born_txt) as LinearLayout
            holder.nationalityAtxt = view.findViewById<View>(R.id.item_team_playerA_nationality_txt) as LinearLayout
            holder.nationalityBtxt = view.findViewById<View>(R.id.item_team_playerB_nationality_txt) as LinearLayout
            // The else branch reads the holder back with an unchecked cast, so every inflated row
            // must store it here.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as GroupHolder
        }

        // Position header is shown only where a new position group starts
        tmpPosition = getRealPosition(position)
        // The row at player index 0 always shows the heading. Later rows show it only when the
        // player's position is non-null, non-empty and differs from the previous player's. In G,
        // G, D the heading appears at index 0 and again at index 2.
        if (tmpPosition - 1 >= 0) {
            if (playerList[tmpPosition].position != null) {
                if (playerList[tmpPosition].position != "") {
                    if (playerList[tmpPosition].position != playerList[tmpPosition - 1].position) {
                        holder.position!!.visibility = View.VISIBLE
                    } else {
                        holder.position!!.visibility = View.GONE
                    }
                } else {
                    holder.position!!.visibility = View.GONE
                }
            } else {
                holder.position!!.visibility = View.GONE
            }
        } else {
            holder.position!!.visibility = View.VISIBLE
        }

        // Left player of the row
        if (tmpPosition < playerList.size) {
            // The heading text comes from getPositionName, and an unknown key hides the heading
            // even if the check above showed it. A null or empty position leaves the text as it
            // was.
            if (playerList[tmpPosition].position != null) {
                if (playerList[tmpPosition].position != "") {
                    if (getPositionName(playerList[tmpPosition].position) != null) {
                        holder.position!!.text = getPositionName(playerList[tmpPosition].position)
                    } else {
                        holder.position!!.visibility = View.GONE
                    }
                }
            }
            holder.nameA!!.text = getPlayerName(playerList[tmpPosition].firstname, playerList[tmpPosition].lastname)
            if (playerList[tmpPosition].height != null) {
                holder.heightA!!.text = playerList[tmpPosition].height
            } else {
                holder.heightA!!.text = ""
            }
            if (playerList[tmpPosition].weight != null) {
                holder.weightA!!.text = playerList[tmpPosition].weight
            } else {
                holder.weightA!!.text = ""
            }

            // The height/weight block is hidden only when both values are null. A single known
            // value keeps it visible, with the other shown as empty text.
            if (playerList[tmpPosition].weight == null && playerList[tmpPosition].height == null) {
                holder.heightAtxt!!.visibility = View.GONE
            } else {
                holder.heightAtxt!!.visibility = View.VISIBLE
            }

            if (playerList[tmpPosition].nationality != null) {
                holder.nationalityA!!.text = playerList[tmpPosition].nationality
                holder.nationalityAtxt!!.visibility = View.VISIBLE
            } else {
                holder.nationalityA!!.text = ""
                holder.nationalityAtxt!!.visibility = View.GONE
            }
            // An empty result from getDateNormal hides the birth-date block. The empty text is
            // still written, so a recycled row does not keep the previous player's date.
            if (DateTimeHelper.getDateNormal(playerList[tmpPosition].birthDate) != "") {
                holder.bornA!!.text = DateTimeHelper.getDateNormal(playerList[tmpPosition].birthDate)
                holder.bornAtxt!!.visibility = View.VISIBLE
            } else {
                holder.bornA!!.text = DateTimeHelper.getDateNormal(playerList[tmpPosition].birthDate)
                holder.bornAtxt!!.visibility = View.GONE
            }
            // With no avatar or no URL the slot gets the bundled placeholder drawable. Otherwise
            // the loader fetches the URL into imgA with the team display options.
            if (playerList[tmpPosition].avatar != null && playerList[tmpPosition].avatar!!.url != null) {
                imageLoader!!.displayImage(playerList[tmpPosition].avatar!!.url, holder.imgA, ImageLoaderHelper.getDisplayImageTeamOptions(), SimpleImageLoadingListener())
            } else {
                holder.imgA!!.setImageResource(R.drawable.trener)
            }
        }

        // Right player of the row, shown only when it has the same position
        tmpPosition += 1
        // The right slot shows the player after the left one. It stays visible when that player's
        // position equals the left player's, and also when its position is null or empty. A
        // different position hides layB, yet its fields are still filled below.
        if (tmpPosition < playerList.size) {
            if (playerList[tmpPosition].position != null) {
                if (playerList[tmpPosition].position != "") {
                    if (playerList[tmpPosition].position == playerList[tmpPosition - 1].position) {
                        holder.layB!!.visibility = View.VISIBLE
                    } else {
                        holder.layB!!.visibility = View.GONE
                    }
                } else {
                    holder.layB!!.visibility = View.VISIBLE
                }
            } else {
                holder.layB!!.visibility = View.VISIBLE
            }
            holder.nameB!!.text = getPlayerName(playerList[tmpPosition].firstname, playerList[tmpPosition].lastname)
            if (playerList[tmpPosition].height != null) {
                holder.heightB!!.text = playerList[tmpPosition].height
            } else {
                holder.heightB!!.text = ""
            }

            if (playerList[tmpPosition].weight != null) {
                holder.weightB!!.text = playerList[tmpPosition].weight
            } else {
                holder.weightB!!.text = ""
            }

            // Same rule as the left side, written as nested checks: the block is hidden only when
            // height and weight are both null.
            if (playerList[tmpPosition].height == null) {
                if (playerList[tmpPosition].weight == null) {
                    holder.heightBtxt!!.visibility = View.GONE
                } else {
                    holder.heightBtxt!!.visibility = View.VISIBLE
                }
            } else {
                holder.heightBtxt!!.visibility = View.VISIBLE
            }

            if (playerList[tmpPosition].nationality != null) {
                holder.nationalityB!!.text = playerList[tmpPosition].nationality
                holder.nationalityBtxt!!.visibility = View.VISIBLE
            } else {
                holder.nationalityBtxt!!.visibility = View.GONE
                holder.nationalityB!!.text = ""
            }
            if (DateTimeHelper.getDateNormal(playerList[tmpPosition].birthDate) != "") {
                holder.bornB!!.text = DateTimeHelper.getDateNormal(playerList[tmpPosition].birthDate).toString() + ""
                holder.bornBtxt!!.visibility = View.VISIBLE
            } else {
                holder.bornB!!.text = DateTimeHelper.getDateNormal(playerList[tmpPosition].birthDate).toString() + ""
                holder.bornBtxt!!.visibility = View.GONE
            }
            if (playerList[tmpPosition].avatar != null && playerList[tmpPosition].avatar!!.url != null) {
                imageLoader!!.displayImage(playerList[tmpPosition].avatar!!.url, holder.imgB, ImageLoaderHelper.getDisplayImageTeamOptions(), SimpleImageLoadingListener())
            } else {
                holder.imgB!!.setImageResource(R.drawable.trener)
            }
        } else {
            // There is no next player, so the row shows only the left player.
            holder.layB!!.visibility = View.GONE
        }
        return view
    }

    /**
     * Spaces are removed inside each part and a single space joins the two parts. For example, "a
     * b" and "c d" give "ab cd". A null part yields just the other part, and two nulls give an
     * empty string.
     */
    private fun getPlayerName(firstName: String?, lastName: String?): String {
        return if (firstName == null) {
            lastName?.replace(" ", "") ?: ""
        } else if (lastName == null) {
            firstName.replace(" ", "")
        } else {
            firstName.replace(" ", "") + " " + lastName.replace(" ".toRegex(), "")
        }
    }

    // Maps a row index to the index of the first player shown in that row
    private fun getRealPosition(position: Int): Int {
        // Takes one step for each earlier row. It skips two players when the current or next
        // position is null or both positions match, and one otherwise. Once fewer than two players
        // remain after the cursor it stops moving, so large row indices return that capped index.
        // Example: positions G, G, D, M, M map row 1 to 2 and row 2 to 3.
        var realPosition = 0
        var i = 0
        while (i < position) {
            if (realPosition + 1 < playerList.size) {
                if (playerList[realPosition].position == null || playerList[realPosition + 1].position == null) {
                    realPosition = realPosition + 2
                } else if (playerList[realPosition].position == playerList[realPosition + 1].position) {
                    realPosition = realPosition + 2
                } else {
                    realPosition = realPosition + 1
                }
            }
            i++
        }
        return realPosition
    }

    private fun getPositionName(positionName: String?): String? {
            // Returns a plural heading for each of four fixed lowercase position keys. Any other
            // value, including null or a different letter case, yields null, and getView then
            // hides the heading.
            if(positionName != null) {
                if (positionName == "bramkarz") {
                    return "Bramkarze"
                } else if (positionName == "napastnik") {
                    return "Napastnicy"
                } else if (positionName == "obro\u0144ca") {
                    return "Obro\u0144cy"
                } else if (positionName == "pomocnik") {
                    return "Pomocnicy"
                }
            }
        return null
    }

    /**
     * Caches one row's child views. Fields ending in A belong to the left player and those ending
     * in B to the right one, while position is the group heading. All start null and are set once,
     * when the row is inflated.
     */
    class GroupHolder {
        var nameA: TextView? = null
        var nameB: TextView? = null
        var imgA: ImageView? = null
        var imgB: ImageView? = null
        var position: TextView? = null
        var layA: ViewGroup? = null
        /**
         * The right player's container, hidden when the row has no matching second player.
         */
        var layB: ViewGroup? = null
        var heightA: TextView? = null
        var heightB: TextView? = null
        var heightAtxt: LinearLayout? = null
        var heightBtxt: LinearLayout? = null
        var bornA: TextView? = null
        var bornB: TextView? = null
        var bornAtxt: LinearLayout? = null
        var bornBtxt: LinearLayout? = null
        var weightA: TextView? = null
        var weightB: TextView? = null
        var nationalityA: TextView? = null
        var nationalityB: TextView? = null
        var nationalityAtxt: LinearLayout? = null
        var nationalityBtxt: LinearLayout? = null
    }
}
