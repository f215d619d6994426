/*
 * Top-level response that Gson fills with separate lists of matches, clubs, leagues, shields and
 * queues, tied together only by the id strings in each MatchShort.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class Schedule {
    @SerializedName("mecze")
    var matchesList : List<MatchShort> = ArrayList()

    @SerializedName("kluby")
    var clubsList : List<Club> = ArrayList()

    /**
     * Declared nullable, unlike the other lists.
     */
    @SerializedName("ligi")
    var leaguesList : List<League>? = ArrayList()
    @SerializedName("herby")
    var shieldsList: List<Shield> = ArrayList()
    @SerializedName("herb_brak")
    var placeholderUrl: String? = null

    @SerializedName("kolejki")
    var queuesList : List<Queue> = ArrayList()
}
