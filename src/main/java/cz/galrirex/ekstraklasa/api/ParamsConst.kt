/*
 * Lists the query parameter names sent with API requests, grouped by the inline comments.
 */
package cz.galrirex.ekstraklasa.api

object ParamsConst {
    //common params
    val PAGE = "strona"
    val LIMIT = "liczba"
    val TAG = "tag"

    //futbol params
    val LEAGUE_ID = "liga"
    val START_DATE = "od"
    val END_DATE = "do"
    val CLUB_ID = "klub"

    //etc params
    val ID = "id"
    val SORT = "sortowanie"
    /**
     * MATCH_ID and NEWS_ID reuse the strings of ApiConst.MATCH_INFO and NEWS_INFO, but they serve
     * here as parameter names.
     */
    val MATCH_ID = "mecz"
    val NEWS_ID = "artykul"

    val UNIQUE = "unique"
}
