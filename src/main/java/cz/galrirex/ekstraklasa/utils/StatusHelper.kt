package cz.galrirex.ekstraklasa.utils

import android.content.Context
import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.MatchStatus

/** Match status code from the API → label; any code not listed is a match in play. */
object StatusHelper {
    fun getStatus(context: Context, status: String): String = context.getString(when (status) {
        MatchStatus.BEFORE -> R.string.status_before
        MatchStatus.AFTER -> R.string.status_after
        "przr" -> R.string.status_abandoned
        "wo" -> R.string.status_walkover
        else -> R.string.status_live
    })
}
