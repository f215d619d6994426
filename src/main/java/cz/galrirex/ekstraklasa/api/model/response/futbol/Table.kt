/*
 * One standings row parsed by Gson: points, match counts and goals, in total and split into home
 * and away. Each is a nullable Int left null when its key is absent.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class Table {
    /**
     * club is a plain string, separate from the unannotated clubObj below, which parsing leaves
     * null unless the JSON has a key named clubObj.
     */
    @SerializedName("klub")
    var club: String? = null

    @SerializedName("punkty")
    var points: Int? = null

    @SerializedName("mecze")
    var matches: Int? = null

    @SerializedName("zwyciestwa")
    var victories: Int? = null

    @SerializedName("remisy")
    var draws: Int? = null

    @SerializedName("porazki")
    var losses: Int? = null

    @SerializedName("bramki_strzelone")
    var goalsScored: Int? = null

    @SerializedName("bramki_stracone")
    var goalsLost: Int? = null

    @SerializedName("zwyciestwa_u_siebie")
    var victoriesHome: Int? = null

    @SerializedName("remisy_u_siebie")
    var drawsHome: Int? = null

    @SerializedName("porazki_u_siebie")
    var lossesHome: Int? = null

    @SerializedName("bramki_strzelone_u_siebie")
    var goalsScoredHome: Int? = null

    @SerializedName("bramki_stracone_u_siebie")
    var goalsLostHome: Int? = null

    @SerializedName("zwyciestwa_na_wyjezdzie")
    var victoriesAway: Int? = null

    @SerializedName("remisy_na_wyjezdzie")
    var drawsAway: Int? = null

    @SerializedName("porazki_na_wyjezdzie")
    var lossesAway: Int? = null

    @SerializedName("bramki_strzelone_na_wyjezdzie")
    var goalsScoredAway: Int? = null

    @SerializedName("bramki_stracone_na_wyjezdzie")
    var goalsLostAway: Int? = null

    /**
     * Declared Any, so Gson builds whatever shape the JSON holds: a map for an object, a list for
     * an array, or a Double for a number.
     */
    @SerializedName("trwajacy_mecz")
    var actualMatch: Any? = null

    //helper
    var clubObj: Club? = null
}
