/*
 * Immutable opening-hours entry for one weekday, read through a Gson adapter and parcelable, plus
 * two static helpers that check a list of entries against the device clock. Both helpers compare
 * "HH:mm" strings lexically, which gives correct order for zero-padded 24-hour times. Both match a
 * Calendar day number to an entry through DateHelper's weekday name.
 */
package com.ellenia.direto.model;

import android.os.Parcelable;

import com.ellenia.direto.utils.DateHelper;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@AutoValue
public abstract class BusinessHour implements Parcelable {

  public static TypeAdapter<BusinessHour> typeAdapter(Gson gson) {
    return new $AutoValue_BusinessHour.GsonTypeAdapter(gson);
  }

  public abstract Long getHourId();

  public abstract Boolean isClosed();

  public abstract String getWeekDay();

  public abstract Integer getPosition();

  public abstract String getLabel();

  public abstract Boolean isAllDay();

  public abstract String getNote();

  public abstract Boolean isActive();

  public abstract List<BusinessHourShift> getShifts();

  // Returns the display time of today's earliest shift that starts after now, or "" if none.
  public static String findNextShiftStartToday(List<BusinessHour> hours) {
    String result = "";
    if (hours != null && !hours.isEmpty()) {
      BusinessHourShift earliestShift = null;
      for (BusinessHour hour : hours) {
        // When a closed entry still has a shift flagged open, the whole search returns "" as soon
        // as that entry is reached.
        if (hour.isClosed() != null && hour.isClosed()) {
          for (BusinessHourShift shift : hour.getShifts()) {
            if (shift.isOpen() != null && shift.isOpen()) {
              return "";
            }
          }
        }

        // The clock is read again for every entry in the list.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        String time = new SimpleDateFormat("HH:mm", java.util.Locale.US).format(new Date());
        String weekDayName =
            DateHelper.INSTANCE.getWeekdayName(day);

        if (weekDayName.equals(hour.getWeekDay())) {
          for (BusinessHourShift shift : hour.getShifts()) {
            // Only shifts starting strictly after the current minute count: at 14:30, a 14:30
            // shift is skipped and an 18:00 shift is kept.
            if(time.compareToIgnoreCase(shift.getStartTime()) < 0){
              if (earliestShift == null
                  || shift.getStartTime().compareToIgnoreCase(earliestShift.getStartTime()) < 0) {
                earliestShift = shift;
              }
            }
          }
        }
      }

      if (earliestShift != null)
        result = earliestShift.getDisplayTime();
    }
    return result;
  }

  // Returns the start ("HH:mm") of the next active shift after now: today's later shifts first,
  // then the following days in week order; "" when there is none.
  public static String getNextOpenBusinessHour(List<BusinessHour> hours) {
    if (hours == null) {
      return "";
    }
    Calendar cal = Calendar.getInstance();
    String now = new SimpleDateFormat("HH:mm", java.util.Locale.US).format(cal.getTime());
    for (int offset = 0; offset < 7; offset++) {
      // Maps the offset onto Calendar's day numbers 1 to 7 with wrap-around: with today Saturday
      // (7) and offset 1, (7-1+1)%7+1 = 1, which is Sunday.
      int day = (cal.get(Calendar.DAY_OF_WEEK) - 1 + offset) % 7 + 1;
      String weekDayName = DateHelper.INSTANCE.getWeekdayName(day);
      String earliest = null;
      for (BusinessHour hour : hours) {
        if (!weekDayName.equals(hour.getWeekDay()) || Boolean.TRUE.equals(hour.isClosed())
            || hour.getShifts() == null) {
          continue;
        }
        for (BusinessHourShift shift : hour.getShifts()) {
          String start = shift.getStartTime();
          // Shifts with a null start, or with isActive explicitly false, are skipped, so a null
          // isActive counts as active. Only today (offset 0) requires a start after now; on later
          // days any start qualifies.
          if (start == null || Boolean.FALSE.equals(shift.isActive())
              || (offset == 0 && start.compareTo(now) <= 0)) {
            continue;
          }
          if (earliest == null || start.compareTo(earliest) < 0) {
            earliest = start;
          }
        }
      }
      // The first day that yields a start wins, so later days are never checked once an earlier
      // day has a shift.
      if (earliest != null) {
        return earliest;
      }
    }
    return "";
  }
}
