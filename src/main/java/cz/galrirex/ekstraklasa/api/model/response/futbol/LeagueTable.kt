/*
 * Gson response for one standings table: rows, clubs, shields, legend entries and a placeholderUrl
 * string.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class LeagueTable {
    @SerializedName("herb_brak")
    var placeholderUrl: String? = null

    @SerializedName("nazwa_tabeli")
    var tableName: String? = null
        /**
         * The private setter leaves tableName writable only by this class and Gson reflection.
         */
        private set

    @SerializedName("tabela")
    var tablesList: List<Table>? = ArrayList()

    @SerializedName("kluby")
    var clubsList: List<Club>? = ArrayList()

    @SerializedName("herby")
    var shieldsList: List<Shield> = ArrayList()

    @SerializedName("legenda")
    var legendsList: List<Legend> = ArrayList()
}
