package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Main picture of an article, joined by id with the pictures list
 */
class MainPicture : Serializable {
    @SerializedName("id")
    var id: String? = null
}
