/*
 * Holds one match as Gson reads it from JSON: club, league and queue ids plus scores. clubA,
 * clubB, league and queue carry no annotation and are filled in by other code after parsing.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class MatchShort : Serializable {
    @SerializedName("id")
    lateinit var id: String
    @SerializedName("status")
    lateinit var status : String
    @SerializedName("data")
    var date : Int ? = null
    @SerializedName("klub_a")
    lateinit var clubAId : String
    @SerializedName("klub_b")
    lateinit var clubBId : String
    @SerializedName("liga")
    lateinit var leagueId : String
    @SerializedName("kolejka")
    lateinit var queueId : String
    @SerializedName("wynik_a")
    var scoreA : Int? = null
    @SerializedName("wynik_b")
    var scoreB : Int? = null
    @SerializedName("wynik_karne_a")
    var scorePenaltyA : Int? = null
    @SerializedName("wynik_karne_b")
    var scorePenaltyB : Int? = null
    @SerializedName("brak_godziny")
    var hourNotAvailable: Boolean = false
    @SerializedName("relacja_id")
    var relationId: String? = null

    @SerializedName("klub_a_nazwa")
    lateinit var clubAName : String
    @SerializedName("klub_b_nazwa")
    lateinit var clubBName : String

    var clubA : Club? = null //load manually
    var clubB : Club? = null
    var league : League? = null
    lateinit var queue : Queue
    var isAlarmActive: Boolean = false

    fun isHourNotAvailable() : Boolean = hourNotAvailable
}
