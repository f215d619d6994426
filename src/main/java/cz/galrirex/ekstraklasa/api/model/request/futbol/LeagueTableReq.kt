/*
 * Holds the id of the league whose table is requested.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class LeagueTableReq(val id: String)
