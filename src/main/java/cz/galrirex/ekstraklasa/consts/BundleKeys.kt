/*
 * Holds one shared string constant, the key named orientation, for reuse.
 */
package cz.galrirex.ekstraklasa.consts

object BundleKeys {
    val ORIENTATION = "orientation"
}
