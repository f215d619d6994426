/*
 * Gson-mapped card entry of a match. Each field is read from the JSON key named in its annotation
 * and stays null when that key is absent.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Cards : Serializable {
    @SerializedName("czas")
    var czas: Int? = null

    @SerializedName("zawodnik")
    var footballPlayer: String? = null

    @SerializedName("minuta")
    var min: String? = null

    // "z" yellow, "c" red, "zc" yellow-red
    @SerializedName("typ")
    var type: String? = null
}
