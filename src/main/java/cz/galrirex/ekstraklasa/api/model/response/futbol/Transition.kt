/*
 * Models one transition entry from Gson: an id, the minute as text, a numeric time and two player
 * strings, all nullable.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class Transition {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("minuta")
    var min: String? = null // - nullable

    @SerializedName("czas")
    var time: Int? = null // - nullable

    @SerializedName("zawodnik1")
    var footballPlayer1: String? = null

    @SerializedName("zawodnik2")
    var footballPlayer2: String? = null
}
