package cz.galrirex.ekstraklasa.inapp.utils

/** The subscriptions Google Play reports as owned, with a verified signature, by SKU. */
class Inventory {
    internal val purchases = HashMap<String, Purchase>()

    fun getPurchase(sku: String): Purchase? = purchases[sku]
}
