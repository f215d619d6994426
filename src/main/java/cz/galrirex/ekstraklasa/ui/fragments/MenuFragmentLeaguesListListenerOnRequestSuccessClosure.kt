/*
 * Orders leagues by shortcut, ignoring case, and puts leagues with no shortcut, or null leagues,
 * before those that have one.
 */
package cz.galrirex.ekstraklasa.ui.fragments

import cz.galrirex.ekstraklasa.api.model.response.futbol.League

internal object MenuFragmentLeaguesListListenerOnRequestSuccessClosure : Comparator<League> {

    override fun compare(lhs: League?, rhs: League?) : Int {

        // The -1 stays only when lhs lacks a shortcut but rhs has one, e.g. null against "EKS".
        var result = -1

        if (lhs != null && rhs != null && lhs.shortcut != null && rhs.shortcut != null) {

            result = lhs.shortcut!!.compareTo(rhs.shortcut!!, ignoreCase = true)

        } else if (rhs?.shortcut == null) {

            result = if (lhs?.shortcut == null) 0 else 1
        }

        return result
    }
}
