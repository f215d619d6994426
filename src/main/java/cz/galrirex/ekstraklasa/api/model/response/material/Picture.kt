package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Picture binding class
 * Implement Serializable to be able pass it into intent
 */
class Picture : Serializable {

    /**
     * article picture id
     */
    @SerializedName("id")
    lateinit var id: String

    /**
     * related image description
     */
    @SerializedName("opis")
    lateinit var description: String

    /**
     * image author
     */
    @SerializedName("autor")
    var author: String = ""

    /**
     * picture URL
     */
    @SerializedName("pliki")
    lateinit var pictureUrl: PictureUrl

}
