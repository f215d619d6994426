/*
 * Gson response listing a league's clubs, with a separate shields list and a placeholderUrl
 * string.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class ClubsInLeague {
    @SerializedName("herb_brak")
    var placeholderUrl: String? = null

    @SerializedName("kluby")
    var clubsList: List<Club>? = ArrayList()

    @SerializedName("herby")
    var shieldsList: List<Shield> = ArrayList()
}
