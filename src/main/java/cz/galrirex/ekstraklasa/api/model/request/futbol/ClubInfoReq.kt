/*
 * Holds the single id parameter of a request for one club's info.
 */
package cz.galrirex.ekstraklasa.api.model.request.futbol

class ClubInfoReq(val id: String)
