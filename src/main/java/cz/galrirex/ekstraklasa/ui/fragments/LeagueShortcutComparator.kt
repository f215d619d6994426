/*
 * Sorts leagues by shortcut, ignoring case; a null league or one with no shortcut sorts before any
 * league with a shortcut, and two such leagues compare equal.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import cz.galrirex.ekstraklasa.api.model.response.futbol.League

import java.util.Comparator

internal object LeagueShortcutComparator : Comparator<League> {

    override fun compare(league: League?, league1: League?): Int {

        return if (league != null && league1 != null && league.shortcut != null && league1.shortcut != null) {
            league.shortcut!!.compareTo(league1.shortcut!!, true)
        } else if (league1?.shortcut == null) {
            if (league?.shortcut == null) 0 else 1
        } else -1
    }
}
