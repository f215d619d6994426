/*
 * Gson-mapped legend entry pairing className and description with a positions string kept
 * unparsed.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

class Legend {
    @SerializedName("klasa")
    var className: String? = null

    @SerializedName("opis")
    var description: String? = null

    @SerializedName("pozycje")
    var positions: String? = null
}
