/*
 * Formats dates for display using a fixed dd/MM/yyyy pattern, ISO yyyy-MM-dd, and the device's
 * locale formats from android.text.format and DateUtils. Every method that takes a Long? unwraps
 * it with !!, so null throws. The parsing methods print parse failures and return an empty string.
 * normalizeDate rearranges a timestamp string textually without parsing it.
 */
package com.ellenia.direto.utils

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

object DateHelper {

    /**
     * Shared pattern for the dd/MM/yyyy output of formatLocalDate and formatTimestamp, and for the
     * parse step in formatDayMonthYear.
     */
    private var datePattern = "dd/MM/yyyy"

    fun formatLocalDate(context: Context, date: String): String {
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        // Parses with the device's short date format, so the input must already be in the user's
        // locale format; the result is rewritten as dd/MM/yyyy.
        try {
            val mDate = dateFormat.parse(date)
            return SimpleDateFormat(datePattern, Locale.ENGLISH).format(mDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    fun formatTimestamp(timestamp: Long?): String {
        // No locale is passed, so the default locale's digits apply, unlike the ENGLISH formatters
        // elsewhere.
        val formatter = SimpleDateFormat(datePattern)
        val date = formatter.format(Date(timestamp!!))
        return date
    }

    fun formatLongDate(context: Context, date: Date): String {
        val dateFormat = android.text.format.DateFormat.getLongDateFormat(context)
        return dateFormat.format(date)
    }

    fun formatDateTime(context: Context, date: Long?): String {
        // Shows only the time of day for the epoch-millisecond value.
        return DateUtils.formatDateTime(context, date!!, DateUtils.FORMAT_SHOW_TIME)
    }

    fun formatHourMinute(date: Long?): String {
        val formatter = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val time = formatter.format(Date(date!!))
        return time
    }

    fun formatDateTimeFull(context: Context, date: Long?): String {
        return DateUtils.formatDateTime(context, date!!, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
    }

    fun formatIsoDate(date: Long?): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(date!!))
    }

    fun formatCalendar(calendar: Calendar): String {
        // Only the calendar's instant is used; the day is taken in the default time zone, not the
        // calendar's own zone.
        return DateHelper.formatIsoDate(calendar.timeInMillis)
    }

    fun formatDayMonthYear(context: Context, year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        var monthOfYear = monthOfYear
        // Months are zero-based Calendar constants; out-of-range values are logged and replaced by
        // December.
        if (monthOfYear < Calendar.JANUARY || monthOfYear > Calendar.DECEMBER) {
            Timber.e(Throwable(), "Invalid month of year %d", monthOfYear)
            monthOfYear = Calendar.DECEMBER
        }
        val formatter = NumberFormat.getInstance()
        // Pads to two digits, so day 5 becomes 05 and month index 2 becomes 03.
        formatter.minimumIntegerDigits = 2
        formatter.isParseIntegerOnly = true

        val day = formatter.format(dayOfMonth.toLong())
        val month = formatter.format((monthOfYear + 1).toLong())
        val year = year.toString()
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        val formatDate = SimpleDateFormat(datePattern)
        // Builds dd/MM/yyyy text only to parse it back into a Date, then formats that Date in the
        // device's short date format.
        val date = "$day/$month/$year"
        try {
            val mDate = formatDate.parse(date)
            return dateFormat.format(mDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * @param date Data no formato yyyy-MM-dd
     * @return Retorna uma nova data com formato de data formatada: dd/MM/yyyy.
     */
    fun normalizeDate(date: String?): String? {
        if (date == null) return null
        var dateFormatted = date

        // Only a string that splits into exactly two parts at T is converted. For example, text
        // shaped yyyy-MM-ddTHH:mm:ss becomes dd/MM/yyyy. Text without a T, or with a date part
        // that does not split into three pieces, is returned unchanged.
        val dateStringUtc = date.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (dateStringUtc.size == 2) {
            val dateSplit = dateStringUtc[0].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (dateSplit.size == 3) {
                dateFormatted = "${dateSplit[2]}/${dateSplit[1]}/${dateSplit[0]}"
            }
        }

        return dateFormatted
    }

    /**
     * Returns Portuguese weekday names keyed by Calendar day constants; any other number falls
     * back to sábado.
     */
    fun getWeekdayName(day: Int) = when (day) {
        Calendar.SUNDAY -> "domingo"
        Calendar.MONDAY -> "segunda-feira"
        Calendar.TUESDAY -> "terça-feira"
        Calendar.WEDNESDAY -> "quarta-feira"
        Calendar.THURSDAY -> "quinta-feira"
        Calendar.FRIDAY -> "sexta-feira"
        Calendar.SATURDAY -> "sábado"
        else -> "sábado"
    }
}
