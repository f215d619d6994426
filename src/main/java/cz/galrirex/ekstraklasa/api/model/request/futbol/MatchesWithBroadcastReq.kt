/*
 * Mutable request holder with no required fields; every filter, sort, date and paging property
 * starts as null and is set one by one after construction.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class MatchesWithBroadcastReq {
    var matchId: String? = null
    var leagueId: String? = null

    var sort: Int? = null

    var startDate: Long? = null
    var endDate: Long? = null

    var page: Int? = null
    var limit: Int? = null
}
