/*
 * Gson-mapped wrapper holding a Match, its url, and the player, club and shield lists delivered
 * with it.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.HashMap

class MatchInfo {
    @SerializedName("mecz")
    var match: Match? = null

    @SerializedName("url")
    var url: String?=null

    @SerializedName("pilkarze")
    var footballPlayersList: List<FootballPlayer> = ArrayList()

    @SerializedName("kluby")
    var clubsList: List<Club> = ArrayList()

    @SerializedName("herby")
    var shieldsList: List<Shield> = ArrayList()

    /**
     * Having no SerializedName, Gson binds it only to a JSON key named footbalPlayerMap; otherwise
     * it keeps its empty HashMap.
     */
    var footbalPlayerMap: HashMap<String, FootballPlayer>? = HashMap()
}
