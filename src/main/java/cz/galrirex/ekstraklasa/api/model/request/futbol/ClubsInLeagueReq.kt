/*
 * Holds the id of the league whose clubs are requested.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class ClubsInLeagueReq(val id: String)
