/*
 * Converts calendars to and from timestamp strings and checks whether one falls within a range.
 */
package com.ellenia.direto.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * With no zone in the pattern, the text is read in the default time zone; text that does not match
 * the pattern throws ParseException.
 */
fun parseDate(date: String): Calendar {
  val calendar = Calendar.getInstance()
  val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
  calendar.time = dateFormat.parse(date)
  return calendar
}
fun Calendar.formatDate(): String? =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(time)

fun Calendar.formatDateWithPattern(pattern: String) =
    SimpleDateFormat(pattern, Locale.getDefault()).format(time)

/**
 * Both bounds are inclusive.
 */
fun Calendar.isBetween(smallerDate: Calendar, greaterDate: Calendar): Boolean {
  return this.timeInMillis >= smallerDate.timeInMillis && this.timeInMillis <= greaterDate.timeInMillis
}
