package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * News binding class
 * Implement Serializable to be able pass it into intent
 */
class News : NewsShort(), Serializable {

    /**
     * article perex description
     */
    @SerializedName("zajawka")
    lateinit var description: String

    /**
     * article content
     */
    @SerializedName("tresc")
    lateinit var content: String

    /**
     * total picture number
     */
    @SerializedName("liczba_zdjec")
    var pictureNumber: Int = 0

    /**
     * article related pictures list
     */
    @SerializedName("zdjecia")
    var pictureList: List<Picture>? = ArrayList()

}
