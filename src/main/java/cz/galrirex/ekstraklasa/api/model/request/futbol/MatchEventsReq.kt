/*
 * Holds the id of the match whose events are requested.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class MatchEventsReq(val id: String)
