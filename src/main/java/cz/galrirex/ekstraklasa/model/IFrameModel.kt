/*
 * Holds an iframe's source and size; each stays null until set.
 */
package cz.galrirex.ekstraklasa.model

class IFrameModel {
    var src: String? = null
    var width: Int? = null
    var height: Int? = null
}
