/*
 * Holds read-only string tag constants that need no setup.
 */
package cz.galrirex.ekstraklasa.api

object Tags {
    val EXPORT = "export"

    val MOBILE = "mobile"
    val GALLERIES = "galeria"
    val NEWS = "news"
    val VIDEO = "wideo"
}
