/*
 * Builds a display event from an EventEntry plus an optional drawableId. The constructor copies
 * the entry's fields, while club, match and pictureUrlList stay null until something sets them
 * afterwards.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import cz.galrirex.ekstraklasa.api.model.response.livestream.EventEntry

class Event(eventEntry: EventEntry, drawableId: Int?) {
    @SerializedName("klub")
    var club: String? = null

    @SerializedName("mecz")
    var match: String? = null

    var pictureUrlList: List<String>? = null

    var drawableId: Int? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("opis")
    var description: String? = null

    @SerializedName("data_dodania")
    var addDate: Long? = null

    @SerializedName("czas_meczu")
    var matchTime: String? = null

    @SerializedName("typ")
    var type: String? = null

    @SerializedName("czas")
    var time: Long? = null

    @SerializedName("zawodnik1")
    var footballPlayer1: String? = null

    @SerializedName("zawodnik2")
    var footballPlayer2: String? = null

    init {
        this.drawableId = drawableId
        this.id = eventEntry.id
        this.description = eventEntry.description
        this.addDate = eventEntry.addDate
        // Removes every "&prime;" occurrence, so "45&prime;" becomes "45"; a null matchTime leaves
        // the field null.
        if (eventEntry.matchTime != null)
            // The text is compiled as a regex, but it holds no special characters, so it matches
            // only the literal text.
            this.matchTime = eventEntry.matchTime!!.replace(("&prime;").toRegex(), "")
        this.type = eventEntry.type
        this.time = eventEntry.time
        this.footballPlayer1 = eventEntry.footballPlayer1
        this.footballPlayer2 = eventEntry.footballPlayer2
    }
}
