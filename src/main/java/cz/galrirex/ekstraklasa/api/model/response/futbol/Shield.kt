/*
 * Holds one shield entry read by Gson: id, name, URL and author. All of them are lateinit, so a
 * missing key throws on first read.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Shield: Serializable {
    @SerializedName("id")
    lateinit var id: String
    @SerializedName("nazwa")
    lateinit var name: String
    @SerializedName("url")
    lateinit var url: String
    @SerializedName("autor")
    lateinit var author: String
}
