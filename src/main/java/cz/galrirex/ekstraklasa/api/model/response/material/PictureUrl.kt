package cz.galrirex.ekstraklasa.api.model.response.material

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Picture url binding class
 * Implement Serializable to be able pass it into intent
 */
class PictureUrl : Serializable {

    /**
     * image with width 64px
     */
    @SerializedName("64")
    var _64: String? = null

    /**
     * image with width 120px
     */
    @SerializedName("120")
    var _120: String? = null

    /**
     * image with width 200px
     */
    @SerializedName("200")
    var _200: String? = null

    /**
     * image with width 360px
     */
    @SerializedName("360")
    var _360: String? = null

    /**
     * image with width 600px
     */
    @SerializedName("600")
    var _600: String? = null

    /**
     * image with width 1000px
     */
    @SerializedName("1000")
    var _1000: String? = null

    /**
     * Each width equals the JSON key of one field above, e.g. IMAGE_WIDTH_360 pairs with _360 read
     * from "360"; a new size needs both a field and a matching constant.
     */
    companion object {
        val IMAGE_WIDTH_64: Int = 64
        val IMAGE_WIDTH_120: Int = 120
        val IMAGE_WIDTH_200: Int = 200
        val IMAGE_WIDTH_360: Int = 360
        val IMAGE_WIDTH_600: Int = 600
        val IMAGE_WIDTH_1000: Int = 1000
    }

}
