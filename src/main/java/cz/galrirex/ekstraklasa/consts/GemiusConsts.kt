/*
 * Gathers constant settings for a hit-collector client: the collector URL, a script identifier, a
 * buffer flush interval in seconds, and the strings used as parameter names.
 */
package cz.galrirex.ekstraklasa.consts

object GemiusConsts {
    val HIT_COLLECTOR_URL = "http://gapl.hit.gemius.pl"
    val SCRIPT_IDENTIFIER = "YOUR_GEMIUS_SCRIPT_IDENTIFIER"
    /**
     * Four hours in seconds: 4 * 3600 = 14400.
     */
    val BUFFER_FLUSH_INTERVAL_SECONDS = 4 * 3600
    var AUTHOR_PARAM = "autor"
    var CATEGORY_FULL_NAME_PARAM = "kat_pelna"
    var CATEGORY_MAIN_PARAM = "kat_glowna"
    var DATA_TYPE_PARAM = "typ_materialu"
    var PUBLICATION_DATE_PARAM = "data_publikacji"
    var TITLE_PARAM = "kat_glowna"
}
