/*
 * Gson wrapper for the ligi array, defaulting to an empty list when the key is absent.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class LeaguesList {
    @SerializedName("ligi")
    var leagues: MutableList<League>? = ArrayList()
}
