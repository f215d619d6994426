/*
 * Optional filter and paging parameters for a league list request; each stays null unless set.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class LeaguesListReq {
    var tag: String? = null

    var page: Int? = null
    var limit: Int? = null
}
