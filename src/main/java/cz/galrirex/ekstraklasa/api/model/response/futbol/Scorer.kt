/*
 * Gson-mapped goal entry: type code, scorer name, minute as text and time as a number, each
 * nullable.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Scorer : Serializable {
    // "k" penalty, "s" own goal
    @SerializedName("typ")
    var type: String? = null

    @SerializedName("zawodnik")
    var footballPlayer: String? = null

    @SerializedName("minuta")
    var min: String? = null

    @SerializedName("czas")
    var time: Int? = null
}
