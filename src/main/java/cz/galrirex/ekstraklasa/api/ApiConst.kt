/*
 * Holds read-only string constants for the API: a base address, two section URLs built from it,
 * endpoint names, and two format templates for live relay scripts.
 */
package cz.galrirex.ekstraklasa.api

object ApiConst {
    val SHARE_URL = "http://football.example"
    private val BASE_URL = "http://football.example/api.json/"
    /**
     * Built by concatenation, so the trailing slash on BASE_URL keeps the section name as its own
     * path segment.
     */
    val FUTBOL_URL = BASE_URL + "futbol/"
    val MATERIAL_URL = BASE_URL + "material/"

    val LEAGUES_LIST = "lista_lig"
    val LEAGUE_TABLE = "tabela_ligowa"
    val LEAGUE_TABLES = "tabele_ligowe"
    val CLUBS_IN_LEAGUE = "kluby_w_lidze"
    val LEAGUES_SCHEDULE = "terminarz_ligowy"
    val CLUB_SCHEDULE = "terminarz_klubu"

    val MATCHES_STATES = "statusy_meczow"
    val MATCHES_WITH_BROADCAST = "mecze_z_relacjami"
    val MATCH_INFO = "mecz"
    val MATCH_EVENTS = "zdarzenia_w_meczu"

    val CLUB_INFO = "klub"

    val NEWS_LIST = "lista_artykulow"
    val NEWS_INFO = "artykul"

    /**
     * Holds the same string as NEWS_LIST, so the two endpoint names are interchangeable.
     */
    val GALLERY_LIST = "lista_artykulow"

    /**
     * Both are format templates: this one takes one argument, and LIVE_STREAM_PAGE takes two,
     * filled in order.
     */
    val LIVE_STREAM_LAST = "http://relay.example/k/r/relacje/%s/relacja.js"
    val LIVE_STREAM_PAGE = "http://relay.example/k/r/relacje/%s/relacja.%s.js"
}
