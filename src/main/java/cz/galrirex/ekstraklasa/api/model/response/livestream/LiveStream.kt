package cz.galrirex.ekstraklasa.api.model.response.livestream

/**
 * Live stream binding class
 */
class LiveStream(entryList: List<EventEntry>?) {

    /**
     * current event entries list
     */
    var entryList: List<EventEntry>? = null

    /**
     * Initialize lists
     */
    init {
        // Keeps the caller's list reference as is; a null list stays null.
        this.entryList = entryList
    }

}
