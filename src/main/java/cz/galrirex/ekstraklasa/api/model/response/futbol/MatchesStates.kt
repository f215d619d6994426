/*
 * Wraps the "statusy" JSON array as a list of State entries.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class MatchesStates {
    @SerializedName("statusy")
    var stateList : List<State> = ArrayList()

}
