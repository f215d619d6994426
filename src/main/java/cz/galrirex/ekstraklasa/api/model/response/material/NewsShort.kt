package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Short news binding class
 * Implement Serializable to be able pass it into intent
 */
open class NewsShort : Serializable {

    /**
     * article unique id
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * article title
     */
    @SerializedName("tytul")
    var title: String? = null

    /**
     * article tags list
     */
    @SerializedName("tagi")
    var tags: List<String> = ArrayList()

    /**
     * main picture
     */
    @SerializedName("zdjecie_glowne")
    var mainPicture: MainPicture? = null

    /**
     * picture for selected size and orientation
     */
    var picture: Picture? = null

    /**
     * article publication date, utc timestamp in milliseconds
     */
    @SerializedName("data_publikacji")
    var publicationDate: Long? = null

    /**
     * article's author
     */
    @SerializedName("autor")
    var author: String? = null

}
