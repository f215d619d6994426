/*
 * Gson-mapped events payload: an event list alongside player, club and shield lists, plus a shield
 * URL from herb_brak.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MatchEvents {
    @SerializedName("zdarzenia")
    var eventsList: List<Event> = ArrayList()

    @SerializedName("pilkarze")
    var footballPlayersList: List<FootballPlayer> = ArrayList()

    @SerializedName("kluby")
    var clubsList: List<Club> = ArrayList()

    @SerializedName("herby")
    var shieldsList: List<Shield> = ArrayList()

    /**
     * Null when herb_brak is absent.
     */
    @SerializedName("herb_brak")
    var placeholderUrl: String?=null
}
