package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName

/**
 * News list binding class
 */
class NewsList {

    /**
     * list of articles
     */
    @SerializedName("artykuly")
    var newsList: List<News> = ArrayList()

    /**
     * list of images
     */
    @SerializedName("zdjecia")
    var pictureList: List<Picture> = ArrayList()

}
