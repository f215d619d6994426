/*
 * Models one queue record read by Gson. It is Serializable, so a MatchShort that holds it in queue
 * can be Java-serialized.
 */
package cz.galrirex.ekstraklasa.api.model.response.futbol

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Queue: Serializable{
    @SerializedName("id")
    lateinit var id : String
    @SerializedName("nazwa")
    lateinit var name: String
    @SerializedName("data_rozpoczecia")
    var startDate : Int ? = null
    @SerializedName("data_zakonczenia")
    var endDate : Int ? = null
    @SerializedName("uwagi")
    lateinit var note : String
    @SerializedName("liga")
    lateinit var league : String
}
