/*
 * Shows one league table in a list, with the team rows first and the legend entries after them, as
 * two row types. setLeagueTable stores the table and builds positionToColorMap by reading each
 * legend's positions, either one number or a range, and looking up its class name in
 * Colors.COLORS_MAP. It then calls notifyDataSetChanged. getCount, getItem and getItemViewType all
 * split indices by the size of tablesList: lower indices are Table rows and the rest are Legend
 * entries shifted down by that size. getView reuses recycled views through holder tags and colours
 * each rank badge from the map. getCount is 0 until setLeagueTable has run, and the other lookups
 * dereference the table with !!.
 */
package cz.galrirex.ekstraklasa.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import com.nostra13.universalimageloader.core.ImageLoader
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.LeagueTable
import cz.galrirex.ekstraklasa.api.model.response.futbol.Legend
import cz.galrirex.ekstraklasa.api.model.response.futbol.Table
import cz.galrirex.ekstraklasa.utils.Colors
import cz.galrirex.ekstraklasa.utils.ImageLoaderHelper

class TablePageTeamTableAdapter(private val context: Context) : BaseAdapter() {

    private var leagueTable: LeagueTable? = null
    /**
     * Keys are 1-based table positions. A value is null when the legend's class name has no entry
     * in Colors.COLORS_MAP. A later legend that covers the same position overwrites the earlier
     * colour.
     */
    private val positionToColorMap = ArrayMap<Int, Int?>()
    private var imageLoader: ImageLoader? = null
    private var inflater: LayoutInflater? = null

    init {
        val applicationContext = context.applicationContext
        imageLoader = ImageLoaderHelper.getImageLoaderInstance(applicationContext)
        inflater = LayoutInflater.from(context)
    }

    fun setLeagueTable(leagueTable: LeagueTable) {
        this.leagueTable = leagueTable
        // Cleared so that positions from a previously set table don't keep their colours.
        positionToColorMap.clear()
        for (legend in leagueTable.legendsList) {
            if (legend.className != null && legend.className != "") {
                // positions is either a single position or a range such as "1-3"
                val strings: Array<String> = legend.positions!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // For example, "1-3" splits into ["1","3"] and the else branch colours positions
                // 1, 2 and 3, while "5" gives a single element. Spaces are stripped from the class
                // name before the lookup so it matches the map's keys.
                if (strings.size == 1) {
                    positionToColorMap[strings[0].toInt()] = Colors.COLORS_MAP[legend.className!!.replace(" ".toRegex(), "")]
                } else {
                    var i = strings[0].replace(" ".toRegex(), "").toInt()
                    val last = strings[1].replace(" ".toRegex(), "").toInt()
                    // A reversed range such as "5-3" colours no position.
                    if (i <= last) {
                        while (i <= last) {
                            positionToColorMap[i] = Colors.COLORS_MAP[legend.className!!.replace(" ".toRegex(), "")]
                            i++
                        }
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With 16 teams, positions 0 to 15 are table rows and position 16 is the first legend.
        return if (position < leagueTable!!.tablesList!!.size) TYPE_TABLE_ROW else TYPE_LEGEND
    }

    override fun getCount(): Int {
        // For example, 16 teams and 3 legends give 19 list rows.
        return if (leagueTable != null) leagueTable!!.tablesList!!.size + leagueTable!!.legendsList!!.size else 0
    }

    override fun getItem(position: Int): Any {
        // With 16 teams, position 17 returns legendsList[1].
        return if (position < leagueTable!!.tablesList!!.size) leagueTable!!.tablesList!![position] else leagueTable!!.legendsList!![position - leagueTable!!.tablesList!!.size]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        // Must match the two type constants so the list keeps a separate recycle pool per type,
        // which makes the holder casts below hold.
        return 2
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, v: View?, parent: ViewGroup): View? {
        var v = v
        if (getItemViewType(position) == TYPE_TABLE_ROW) {
            val holder: GroupHolder
            if (v == null) {
                v = inflater!!.inflate(R.layout.item_fragment_table_page_team_table, null)
                holder = GroupHolder()
                holder.position = v.findViewById(R.id.item_fragment_table_page_team_table_position)
                holder.club = v.findViewById(R.id.item_fragment_table_page_team_table_club)
                holder.match = v.findViewById(R.id.item_fragment_table_page_team_table_matches)
                holder.win = v.findViewById(R.id.item_fragment_table_page_team_table_z)
                holder.remis = v.findViewById(R.id.item_fragment_table_page_team_table_r)
                holder.lost = v.findViewById(R.id.item_fragment_table_page_team_table_p)
                holder.goals = v.findViewById(R.id.item_fragment_table_page_team_table_goals)
                holder.points = v.findViewById(R.id.item_fragment_table_page_team_table_points)
                holder.layout = v.findViewById(R.id.item_fragment_table_page_team_table_lay)
                holder.img = v.findViewById(R.id.item_fragment_table_page_team_table_image)
                v.tag = holder
            } else {
                holder = v.tag as GroupHolder
            }
            val table = getItem(position) as Table
            // The rank shown is the list index plus one, so it follows the order of tablesList
            // rather than any field of Table.
            holder.position!!.text = "" + (position + 1).toString()
            holder.club!!.text = table.clubObj!!.name
            holder.match!!.text = "" + table.matches!!
            // The win, draw and loss views may be absent from the inflated layout, so these null
            // checks skip setting them.
            if (holder.win != null)
                holder.win!!.text = "" + table.victories!!
            if (holder.remis != null)
                holder.remis!!.text = "" + table.draws!!
            if (holder.lost != null)
                holder.lost!!.text = "" + table.losses!!
            holder.goals!!.text = "" + table.goalsScored + "-" + table.goalsLost
            holder.points!!.text = "" + table.points!!
            // A missing shield, or one with an empty URL, still calls the loader, with null,
            // instead of leaving the image view untouched.
            if (holder.img != null && table.clubObj!!.shield != null && table.clubObj!!.shield!!.url != "")
                imageLoader!!.displayImage(table.clubObj!!.shield!!.url, holder.img)
            else if (holder.img != null)
                imageLoader!!.displayImage(null, holder.img)
            try {
                // The cast throws if the background isn't a GradientDrawable. The catch below then
                // prints the error and leaves the badge uncoloured.
                val bg = holder.position!!.background as GradientDrawable
                // mutate gives this view its own drawable state, so setColor doesn't change other
                // rows that share the same background resource.
                bg.mutate()
                if (positionToColorMap.containsKey(position + 1)) {
                    val color = positionToColorMap[position + 1]
                    // Colour 0 is fully transparent, used both for a position with no legend and
                    // for a class name missing from the colour map.
                    bg.setColor(color ?: 0)
                } else {
                    bg.setColor(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            val holder: LegendHolder
            if (v == null) {
                v = inflater!!.inflate(R.layout.item_legend, null)
                holder = LegendHolder()
                holder.legend = v.findViewById(R.id.tableLegend)
                holder.colorIndicator = v.findViewById(R.id.colorIndicator)
                holder.range = v.findViewById(R.id.tableLegendRange)
                v.tag = holder
            } else {
                holder = v.tag as LegendHolder
            }
            val legend = getItem(position) as Legend
            holder.legend!!.text = legend.description
            // Uses the same space-stripped key as setLeagueTable, so a legend's indicator matches
            // the colour of the rows it describes.
            if (legend.className != null && legend.className != "") {
                val bg = holder.colorIndicator!!.background as GradientDrawable
                bg.mutate()
                val className = legend.className!!.replace(" ".toRegex(), "")
                if (Colors.COLORS_MAP.containsKey(className)) {
                    val color = Colors.COLORS_MAP[className]
                    bg.setColor(color!!)
                } else {
                    bg.setColor(0)
                }
            }
        }
        return v
    }

    class LegendHolder {
        var legend: TextView? = null
        var range: TextView? = null
        var colorIndicator: View? = null
    }

    class GroupHolder {
        var position: TextView? = null
        var club: TextView? = null
        var match: TextView? = null
        var win: TextView? = null
        var remis: TextView? = null
        var lost: TextView? = null
        var goals: TextView? = null
        var points: TextView? = null
        var layout: View? = null
        var img: ImageView? = null
    }

    companion object {
        /**
         * The view type values must lie in 0 until getViewTypeCount(), which is what BaseAdapter
         * requires.
         */
        private val TYPE_TABLE_ROW = 0
        private val TYPE_LEGEND = 1
    }
}
