package cz.galrirex.ekstraklasa.model

import cz.galrirex.ekstraklasa.utils.Utils
import java.io.Serializable

class VideoModel : Serializable {
    var youTubeLink: String? = null
    var youTubeImg: String? = null
    var xLink: String? = null
    var xLinkImg: String? = null

    /** Id from a /v/ link, else the last path part of an /embed/ link. */
    val youtubeID: String
        get() = Utils.getYouTubeId(youTubeLink!!) ?: youTubeLink!!.substringAfterLast('/').substringBefore('?')

    fun getxLink() = xLink

    fun setxLink(link: String) {
        xLink = link
    }

    fun setxLinkImg(img: String) {
        xLinkImg = img
    }
}
