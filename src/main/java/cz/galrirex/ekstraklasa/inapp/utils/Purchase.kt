package cz.galrirex.ekstraklasa.inapp.utils

import org.json.JSONObject

/** A subscription purchase as Google Play reports it (its signed JSON). */
class Purchase(private val json: String) {
    private val o = JSONObject(json)
    val sku: String = o.optString("productId")

    fun getPurchaseTime() = o.optLong("purchaseTime")

    override fun toString() = json
}
