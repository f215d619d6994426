/*
 * Sends Gemius audience hits. sendGemiusEvent gathers the optional page attributes into the hit's
 * parameter map and hands it to Audience.send with the collector URL, script identifier and flush
 * interval from GemiusConsts. convertSecondsToDateString formats API timestamps for the date
 * parameter.
 */
package cz.galrirex.ekstraklasa.utils

import android.content.Context
import com.gemius.sdk.Audience
import com.gemius.sdk.AudienceHit
import cz.galrirex.ekstraklasa.consts.GemiusConsts
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Gemius audience hits: one per page or content seen, with its category, title, author, date and type. */
object GemiusHelper {

    fun sendGemiusEvent(c: Context, categoryMain: String?, categoryFull: String?, title: String?, author: String?,
                        publicationDate: String?, dataType: GemiusDataType? = null) {
        // Null attributes are left out of the map instead of being sent empty; with only a title
        // given, the map has that one entry.
        val params = listOf(
            GemiusConsts.CATEGORY_MAIN_PARAM to categoryMain,
            GemiusConsts.CATEGORY_FULL_NAME_PARAM to categoryFull,
            GemiusConsts.TITLE_PARAM to title,
            GemiusConsts.AUTHOR_PARAM to author,
            GemiusConsts.PUBLICATION_DATE_PARAM to publicationDate,
            GemiusConsts.DATA_TYPE_PARAM to dataType?.name
        ).mapNotNull { (k, v) -> v?.let { k to it } }.toMap()
        Audience.send(AudienceHit(GemiusConsts.HIT_COLLECTOR_URL, GemiusConsts.SCRIPT_IDENTIFIER, params), GemiusConsts.BUFFER_FLUSH_INTERVAL_SECONDS)
    }

    /**
     * Seconds times 1000 give the milliseconds Date expects. Locale.US keeps the digits ASCII
     * whatever the device language is. Null gives null, which sendGemiusEvent then leaves out.
     */
    fun convertSecondsToDateString(seconds: Long?): String? =
        seconds?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it * 1000)) }

    fun flushBuffer(c: Context) = Audience.flush()
}
