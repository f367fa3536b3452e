package com.ellenia.direto.interfaces;

import java.util.Calendar;

/** The parent of ScheduleOrderFragment: receives the date and time the user scheduled the order for. */
public interface OrderSchedulerFragmentInterface {

    void onScheduleSelected(Calendar calendar);
}
