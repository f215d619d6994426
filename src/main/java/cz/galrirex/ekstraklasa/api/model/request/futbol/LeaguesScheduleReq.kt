/*
 * League id, plus an optional date range and paging, for a schedule request.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class LeaguesScheduleReq(val id: String) {
    var startDate: Long? = null
    var endDate: Long? = null

    var page: Int? = null
    var limit: Int? = null
}
