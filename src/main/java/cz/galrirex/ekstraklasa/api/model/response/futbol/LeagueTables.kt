/*
 * Gson wrapper holding the tabele list, null when the key is absent.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class LeagueTables {
    @SerializedName("tabele")
    var leagueTables: MutableList<LeagueTable>? = null
}
