/*
 * Request body that lists material by tags, with optional page and limit.
 */
package cz.galrirex.ekstraklasa.api.model.request.material

class CommonListReq(val tag: Array<String>) {
    var page: Int? = null
    var limit: Int? = null
}
