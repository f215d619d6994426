/*
 * League record from Gson whose tags decide whether a standings table exists; equals and hashCode
 * both rest on id.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class League : Serializable {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("nazwa")
    var name: String? = null

    @SerializedName("nazwa_skrocona")
    var shortcut: String? = null

    @SerializedName("url")
    lateinit var url: String

    @SerializedName("tagi")
    var tagsList: ArrayList<String>? = ArrayList()

    fun hasTable(): Boolean {
        // True when tags contain "tabela" or "nowatabela", e.g. ["nowatabela"] gives true; a null
        // tagsList makes !! throw.
        return if (!tagsList!!.contains("tabela")) {
            tagsList!!.contains("nowatabela")
        } else {
            true
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is League) {
            return id == obj.id
        }

        return false
    }

    /**
     * Reading the lateinit id before it is set throws, so hash only leagues that have been
     * deserialized.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
