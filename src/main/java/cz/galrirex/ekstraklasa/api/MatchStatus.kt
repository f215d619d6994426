/*
 * Defines the two string codes used to mark a match status.
 */
package cz.galrirex.ekstraklasa.api

object MatchStatus {
    val BEFORE = "przd"
    val AFTER = "po"
}
