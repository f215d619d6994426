/*
 * Gson maps a player's profile from the JSON keys named in the annotations into nullable fields.
 * Being Serializable, it can be put into intents and bundles.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FootballPlayer : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("imie")
    var firstname: String? = null

    @SerializedName("nazwisko")
    var lastname: String? = null

    @SerializedName("pozycja")
    var position: String? = null

    /**
     * Height and weight arrive as strings, and no unit is applied here.
     */
    @SerializedName("wzrost")
    var height: String? = null

    @SerializedName("waga")
    var weight: String? = null

    @SerializedName("narodowosc")
    var nationality: String? = null

    // unix timestamp, seconds
    @SerializedName("data_urodzenia")
    var birthDate: Long? = null

    @SerializedName("zdjecie")
    var avatar: Avatar? = null
}
