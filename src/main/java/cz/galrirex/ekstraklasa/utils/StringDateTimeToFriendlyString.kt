/*
 * Turns a past epoch-millisecond timestamp into a short relative phrase built from Android string
 * resources, such as a minute or hour count, a day label with clock time, or a rounded week, month
 * or year count. Convert measures minute, hour and calendar-day gaps from the current Joda
 * DateTime, then walks thresholds from smallest to largest and returns at the first match. Any
 * exception on that path is printed, and the text from DateTimeHelper.getDate is returned instead.
 * A private helper splits an absolute millisecond gap into parts from days down to milliseconds.
 */
package cz.galrirex.ekstraklasa.utils

import android.content.Context

import cz.galrirex.ekstraklasa.R

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.min

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object StringDateTimeToFriendlyString{

    /**
     * Branch order matters: minute checks run first, then hours, then days, so each later branch
     * is reached only after every earlier threshold has been passed. A timestamp in the future
     * gives a negative minute count and lands in the first branch.
     */
    fun Convert(dateTime: Long, context: Context): String {
        try {
            // Formats the event's clock time for the day-label branches, using the default time
            // zone that DateTime(long) applies.
            val dtf = DateTimeFormat.forPattern("HH:mm")
            val date = DateTime(dateTime)
            var now = DateTime()
            // This is a calendar-day difference, not elapsed 24-hour periods: with now on 3
            // January (day 3) and the event on 30 December of a 365-day previous year (day 364),
            // it is -361, and the year correction below turns that into 4.
            val day_diff = (now.dayOfYear - date.dayOfYear).toLong()
            val date_diff = now.millis - date.millis
            // Integer division truncates, so 119 seconds counts as 1 minute.
            val minutes = (date_diff / 1000 / 60)
            val hours = ((now.millis - date.millis) / 1000 / 60 / 60).toLong()
            val year_diff = now.year - date.year
            var days = day_diff
            // Days across a year boundary are approximated with 365-day years
            if (year_diff != 0) {
                days = day_diff + year_diff * 365
            }

            // Anything under two minutes, including any negative value, yields the single-minute
            // text with no number.
            if (minutes < 2) {
                return context.getString(R.string.string_to_datedime_friendly_string_minute_1)
            }
            // Counts 2 to 4, 22 to 24, 32 to 34, 42 to 44 and 52 to 54 take the minutes_4
            // resource, and every other count from 5 to 60 takes minutes_5; the ranges below
            // alternate to follow that split.
            if (minutes < 5) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_4)}"
            }
            if (minutes < 22) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_5)}"
            }
            if (minutes < 25) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_4)}"
            }
            if (minutes < 32) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_5)}"
            }
            if (minutes < 35) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_4)}"
            }
            if (minutes < 42) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_5)}"
            }
            if (minutes < 45) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_4)}"
            }
            if (minutes < 52) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_5)}"
            }
            if (minutes < 55) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_4)}"
            }
            if (minutes < 61) {
                return "$minutes ${context.getString(R.string.string_to_datedime_friendly_string_minutes_5)}"
            }
            // This is reached only once minutes is at least 61, so hours is at least 1. Hour
            // counts follow the same split as minutes: 1, then 2 to 4, 5 to 21 and 22 to 24.
            if (hours == 1.toLong()) {
                return "$hours ${context.getString(R.string.string_to_datedime_friendly_string_hour_1)}"
            }
            if (hours < 5) {
                return "$hours ${context.getString(R.string.string_to_datedime_friendly_string_hours_4)}"
            }
            if (hours < 22) {
                return "$hours ${context.getString(R.string.string_to_datedime_friendly_string_hours_5)}"
            }
            if (hours < 25) {
                return "$hours ${context.getString(R.string.string_to_datedime_friendly_string_hours_4)}"
            }
            // From here hours is at least 25. The day branches print a label followed by the
            // event's HH:mm time.
            if (days == 0.toLong()) {
                return "${context.getString(R.string.string_to_datedime_friendly_string_days_0)}. ${dtf.print(date)}"
            }
            if (days < 2) {
                return "${context.getString(R.string.string_to_datedime_friendly_string_days_1)}. ${dtf.print(date)}"
            }
            if (days < 3) {
                return "${context.getString(R.string.string_to_datedime_friendly_string_days_2)}. ${dtf.print(date)}"
            }
            // From 3 to 6 days the count is shown with the days_6 resource; from 7 to 13 days one
            // fixed phrase is used.
            if (days < 7) {
                return "$days ${context.getString(R.string.string_to_datedime_friendly_string_days_6)}"
            }
            if (days < 14) {
                return context.getString(R.string.string_to_datedime_friendly_string_days_7)
            }
            if (days < 30) {
                // Weeks are rounded and capped at 3: 17 days gives round(2.43) = 2, and 20 days
                // gives round(2.86) = 3.
                return "${min(Math.round(days / 7.0), 3L).toInt()} ${context.getString(R.string.string_to_datedime_friendly_string_week_3)}"
            }
            if (days < 60) {
                return context.getString(R.string.string_to_datedime_friendly_string_month_1)
            }
            if (days < 150) {
                // Months are rounded and capped at 4: 100 days gives 3, while 149 days rounds to 5
                // and is cut to 4.
                return "${min(Math.round(days / 30.0), 4L).toInt()} ${context.getString(R.string.string_to_datedime_friendly_string_month_4)}"
            }
            if (days < 365) {
                // The same rounding is capped at 11, so 364 days shows 11 instead of 12.
                return "${min(Math.round(days / 30.0), 11L).toInt()} ${context.getString(R.string.string_to_datedime_friendly_string_month_11)}"
            }
            if (days < 730) {
                return context.getString(R.string.string_to_datedime_friendly_string_year_1)
            }
            if (days < 1825) {

                // Years are rounded and capped at 4: 1824 days rounds to 5 and is cut to 4.
                return "${min(Math.round(days / 365.0), 4L).toInt()} ${context.getString(R.string.string_to_datedime_friendly_string_year_4)}"
            }

            // From 1825 days on there is no cap: 1825 gives 5, and 2000 gives round(5.48) = 5.
            return """${Math.round(days.toDouble() / 365.0).toInt()} ${context.getString(R.string.string_to_datedime_friendly_string_years)}"""

        } catch (e: Exception) {
            // Failures are only printed; execution falls through to the plain date text below.
            e.printStackTrace()
        }
         return DateTimeHelper.getDate(dateTime)

    }

    /**
     * Returns days, hours, minutes, seconds and milliseconds of the absolute gap, so argument
     * order does not matter: a gap of 90,061,001 ms gives [1, 1, 1, 1, 1].
     */
    private fun getTimeDifference(d1: Date, d2: Date): LongArray {
        val c = Calendar.getInstance()
        c.timeZone = TimeZone.getTimeZone("UTC")

        c.time = d1
        val t1 = c.timeInMillis

        c.time = d2
        val t2 = c.timeInMillis

        val diff = abs(t2 - t1)
        val oneDay = 1000 * 60 * 60 * 24L
        val days = diff / oneDay

        // Each part takes the remainder below the next larger unit, so hours stay in 0..23 and
        // minutes and seconds in 0..59.
        val hours = diff % oneDay / (1000 * 60 * 60)

        val minutes = diff % (1000 * 60 * 60) / (1000 * 60)

        val seconds = diff % (1000 * 60) / 1000

        val milliSeconds = diff % 1000

        val returnValues = LongArray(5)
        returnValues[0] = days
        returnValues[1] = hours
        returnValues[2] = minutes
        returnValues[3] = seconds
        returnValues[4] = milliSeconds

        return returnValues
    }


}
