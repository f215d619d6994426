package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName

/**
 * News short list binding class
 */
class NewsShortList {

    /**
     * list of articles
     */
    @SerializedName("artykuly")
    var newsList: List<NewsShort> = ArrayList()

    /**
     * list of images
     */
    @SerializedName("zdjecia")
    var pictureList: List<Picture> = ArrayList()

}
