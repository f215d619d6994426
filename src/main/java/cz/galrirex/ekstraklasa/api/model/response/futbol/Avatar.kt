/*
 * Read-only avatar id and url; private setters leave filling to Gson reflection.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class Avatar {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set
}
