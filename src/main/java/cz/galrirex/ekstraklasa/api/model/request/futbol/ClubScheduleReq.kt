/*
 * Mutable request holder for a club schedule; only the club id is required.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class ClubScheduleReq(val id: String) {
    /**
     * Every optional field starts as null.
     */
    var leagueId: String? = null

    var startDate: Long? = null
    var endDate: Long? = null

    var page: Int? = null
    var limit: Int? = null
}
