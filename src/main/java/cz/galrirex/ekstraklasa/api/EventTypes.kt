/*
 * Defines the short string codes that identify kinds of match events, split by the inline comments
 * into general entries, informational events and technical phase markers.
 */
package cz.galrirex.ekstraklasa.api

object EventTypes {
    val NORMAL = "zw"
    val IMPORTANT = "waz"
    val WHISTLER = "gw"
    val COMMENT = "km"
    /**
     * Several codes extend another code (COMMENT, CARD_TYPE_YELLOW, SCORE), so matching must
     * compare whole strings, not prefixes.
     */
    val USER_COMMENT = "kmu"
    val QUOTATION = "cyt"
    val PICTURE = "zdj"

    //część informacyjna
    val INJURY = "kon"
    val PENALTY = "rk"
    val SUBSTITUTION = "zm"
    val CARD_TYPE_YELLOW = "zk"
    val CARD_TYPE_YELLOW_RED = "zk2"
    val CARD_TYPE_RED = "czk"
    val GOAL = "gol"
    val OWN_GOAL = "gls"
    val PENALTY_GOAL = "grk"

    //część techniczna
    val MATCH_START = "ms"
    val FIRST_HALF_END = "p1k"
    val SECOND_HALF_START = "p2s"
    val SECOND_HALF_END = "p2k"
    val MATCH_END = "mk"
    val EXTRA_HALF_1_START = "d1s"
    val EXTRA_HALF_1_END = "d1k"
    val EXTRA_HALF_2_START = "d2s"
    val EXTRA_HALF_2_END = "d2k"
    val PENALTIES_START = "rks"
    val PENALTIES_END = "rkk"
    val SCORE = "wcz"
    val SCORE_PARTLY = "wczo"
}
