/*
 * Holds the id of the match whose info is requested.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class MatchInfoReq(val id: String)
