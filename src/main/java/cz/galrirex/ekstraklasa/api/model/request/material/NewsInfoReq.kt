/*
 * Holds the id of the article whose details are requested.
 */
package cz.galrirex.ekstraklasa.api.model.request.material

class NewsInfoReq(val id: String)
