package cz.galrirex.ekstraklasa.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates from the API come in seconds; the Long overload takes milliseconds. */
object DateTimeHelper {

    private fun format(pattern: String, millis: Long) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    fun getDate(seconds: Int) = getDate(seconds * 1000L)

    fun getDate(millis: Long) = format("dd.MM.yyyy", millis)

    fun getTime(seconds: Int) = format("HH:mm", seconds * 1000L)

    fun getDateNormal(seconds: Long?) = if (seconds == null) "" else getDate(seconds * 1000)
}
