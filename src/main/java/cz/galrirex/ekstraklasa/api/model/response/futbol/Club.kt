/*
 * Club record filled by Gson; clubs compare equal by id alone, and the tags list drives the kadra
 * check.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Club : Serializable {
    /**
     * Like id and shieldId, this lateinit property throws UninitializedPropertyAccessException if
     * read before deserialization sets it.
     */
    @SerializedName("strona_klubu")
    lateinit var clubUrl: String

    @SerializedName("id")
    lateinit var id: String

    var isFavourite: Boolean = false

    @SerializedName("nazwa")
    var name: String? = null

    var shield: Shield? = null

    @SerializedName("herb")
    lateinit var shieldId: String

    @SerializedName("trener")
    var trainer: String? = null

    @SerializedName("pilkarze")
    var footballPlayersList: List<String> = ArrayList()

    @SerializedName("tagi")
    var tags: List<String> = ArrayList()

    /**
     * Only id is compared, so two clubs with different names but the same id are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is Club) {
            return id == obj.id
        }

        return false
    }

    /**
     * Walks tag indices until one equals "kadra" exactly and returns true; an empty or
     * non-matching list returns false, never null.
     */
    fun tagsContainsKadra(): Boolean? {
        val iterator = (0 until tags.size).iterator()

        do {
            if (!iterator.hasNext()) {
                return false
            }
        } while (tags[iterator.nextInt()] != "kadra")

        return true
    }
}
