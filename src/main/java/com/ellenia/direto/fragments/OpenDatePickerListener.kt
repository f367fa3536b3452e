/*
 * Date-set callback that formats the picked year, month and day with DateHelper and writes the
 * result into the sign-up fragment's birthday field, skipping the write when that field is null.
 */
package com.ellenia.direto.fragments

import android.app.DatePickerDialog
import android.support.v4.app.FragmentActivity
import android.widget.DatePicker
import com.ellenia.direto.utils.DateHelper

internal class OpenDatePickerListener(private val activity: FragmentActivity, private val fragment: SignUpFragment) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        val birthday = fragment.mBirthday
        birthday?.setText(DateHelper.formatDayMonthYear(activity, year, month, day))
    }
}
