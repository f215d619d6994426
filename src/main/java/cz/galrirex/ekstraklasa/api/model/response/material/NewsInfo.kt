package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * News info binding class
 * Implement Serializable to be able pass it into intent
 */
class NewsInfo : Serializable {

    /**
     * article URL
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * article related pictures list
     */
    @SerializedName("zdjecia")
    var pictureList: List<Picture>? = ArrayList()

    /**
     * news with assigned list of related pictures
     */
    @SerializedName("artykul")
    var news: News? = null

}
