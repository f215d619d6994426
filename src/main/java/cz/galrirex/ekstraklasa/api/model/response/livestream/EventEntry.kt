package cz.galrirex.ekstraklasa.api.model.response.livestream

import com.google.gson.annotations.SerializedName

/**
 * Event entry binding class
 */
class EventEntry {
    /**
     * unique ID tag
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * previous event ID to which this event entry belongs
     */
    @SerializedName("idp")
    var previousId: String? = null

    /**
     * previous special event id, when additional normal event is added
     */
    @SerializedName("pop")
    var previousSpecialId: String? = null

    /**
     * add date, milliseconds timestamp, UTC timezone
     */
    @SerializedName("ts")
    var addDate: Long? = null

    /**
     * event entry description
     */
    @SerializedName("op")
    var description: String? = null

    /**
     * current match score, normal score or result after penalties, eg "1:2", "2:2 (3:4)", "1:0 od 82 min."
     */
    @SerializedName("wn")
    var score: String? = null

    /**
     * event time, milliseconds timestamp, UTC timezone
     */
    @SerializedName("cz")
    var time: Long? = null

    /**
     * event type, "denyTag": 0 - normal entry, 1 - match end tag
     */
    @SerializedName("typ")
    var type: String? = null

    /**
     * football player who score
     */
    @SerializedName("pa")
    var footballPlayer1: String? = null

    /**
     * football player who take assist to score
     */
    @SerializedName("pb")
    var footballPlayer2: String? = null

    /**
     * player club name
     */
    @SerializedName("k")
    var playerClub: String? = null

    /**
     * delay deletion tag, 0 / null - no deletion, 1 - delete last record
     * with same id and previous special id. right deletion after 2 minutes
     */
    @SerializedName("u")
    var deletion: Int? = 0

    /**
     * match time, eg "90'", "15'", "45+2'"
     */
    @SerializedName("min")
    var matchTime: String? = null

    /**
     * match partial result, eg "1:0"
     */
    @SerializedName("wcz")
    var partlyResult: String? = null

}
