/*
 * Gson-mapped pair of id and status; unlike the neighbouring models, it is not Serializable.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class State {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("status")
    var status: String? = null
}
