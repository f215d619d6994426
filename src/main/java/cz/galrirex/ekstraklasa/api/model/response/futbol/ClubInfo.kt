/*
 * Gson-filled bundle of one club, its shield and full FootballPlayer objects, unlike Club's list
 * of strings.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ClubInfo : Serializable {
    @SerializedName("klub")
    var club: Club? = null

    @SerializedName("herb")
    var shield: Shield? = null

    @SerializedName("pilkarze")
    var footballPlayersList: List<FootballPlayer> = ArrayList()
}
