/*
 * Request body carrying the relationId for a live stream query.
 */
package cz.galrirex.ekstraklasa.api.model.request.livestream

class LiveStreamReq(var relationId: String?)
