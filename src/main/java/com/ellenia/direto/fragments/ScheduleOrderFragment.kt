/*
 * Lets the user schedule an order by picking a date and then a time, and hands the resulting
 * Calendar to the parent fragment through OrderSchedulerFragmentInterface. onDateSet records the
 * chosen day and opens a TimePickerDialog that allows only the hours listed for that day in
 * availableDays. onTimeSet merges that day with the chosen hour and minute. availableDays must be
 * set before a date is picked, and onTimeSet relies on selectedDate from the preceding onDateSet.
 * Loading is shown as a modal AlertDialog, and toasts and errors are forwarded to the parent
 * fragment.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.OrderSchedulerFragmentInterface
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.AvailableDay
import com.ellenia.direto.presenters.ScheduleOrderPresenter
import com.ellenia.direto.utils.DateHelper
import com.ellenia.dreamPizzas.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.util.ArrayList
import java.util.Calendar
import timber.log.Timber

class ScheduleOrderFragment : BasePresenterFragment(), DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Zero means no color was supplied, and colorPrimary is used in its place.
     */
    var accentColor: Int = 0

    var availableDays: List<AvailableDay>? = null

    var datePickerDialog: DatePickerDialog? = null

    var timePickerDialog: TimePickerDialog? = null

    /**
     * The cache is keyed by the formatted date. Entries are not removed here, so a date keeps its
     * first computed times even if availableDays is replaced.
     */
    private val timepointsCache = ArrayMap<String, Array<Timepoint>>()

    private var alertDialog: AlertDialog? = null

    private var selectedDate: Calendar? = null

    private var scheduledDateTime: Calendar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_schedule_order, container, false)
    }

    override fun setupClickListeners() {}

    override fun createPresenter(): BasePresenter = ScheduleOrderPresenter()

    override fun showLoading() {
        // The dismiss listener fires on every dismissal, whether from hideLoading, onPause or the
        // user, and each one sets the presenter's requesting flag.
        alertDialog = AlertDialog.Builder(activity!!, R.style.DeliveryAlertDialog)
                .setView(R.layout.item_loading)
                .setOnDismissListener(DialogInterface.OnDismissListener { _ ->
                    (presenter as ScheduleOrderPresenter).requesting = true
                })
                .create()

        alertDialog!!.show()
    }

    override fun onPause() {
        // Unlike hideLoading, this keeps the dialog reference after dismissing.
        alertDialog?.let { alertDialog ->
            if (alertDialog.isShowing) {
                alertDialog.dismiss()
            }
        }

        super.onPause()
    }

    override fun hideLoading() {
        // The dialog is touched only while the fragment is attached.
        if (isAdded) {
            alertDialog?.let { alertDialog ->
                if (alertDialog.isShowing) {
                    alertDialog.dismiss()
                    this.alertDialog = null
                }
            }
        }
    }

    override fun showToast(message: String?) {
        (parentFragment as BasePresenterFragment).showToast(message)
    }

    override fun showError(error: Throwable?, retry: Runnable?) {
        (parentFragment as BasePresenterFragment).showError(error, retry)
    }

    /**
     * Cancelling the time picker asks the presenter for the scheduling hours again.
     */
    fun onTimePickerCancelled() {
        (presenter as ScheduleOrderPresenter).requestSchedulingHours()
    }

    fun getTimepointsForDate(date: Calendar): Array<Timepoint> {
        val formattedDate = DateHelper.formatCalendar(date)
        var timepoints: Array<Timepoint>? = timepointsCache[formattedDate]
        if (timepoints != null) {
            return timepoints
        }
        val timepointList = ArrayList<Timepoint>()
        // A day is used only when it has hours and its ISO-formatted date equals formattedDate. If
        // nothing matches, an empty array is cached and returned.
        availableDays!!.forEach { day ->
            if (day.hours != null) {
                if (DateHelper.formatIsoDate(day.date.time) == formattedDate) {
                    // For example, "18:30" splits into ["18","30"] and becomes Timepoint(18, 30).
                    // A value without a colon fails with an index exception.
                    day.hours!!.forEach { hour ->
                        val hourArray = hour.split(":".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                        val timepoint = Timepoint(Integer.parseInt(hourArray[0]), Integer.parseInt(hourArray[1]))
                        timepointList.add(timepoint)
                    }
                }
            }
        }
        timepoints = timepointList.toTypedArray()
        timepointsCache.put(formattedDate, timepoints)
        return timepoints
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Only the date is overwritten, so the calendar keeps the current hour and minute, and the
        // time picker opens at the current time of day.
        val calendar = Calendar.getInstance()
        selectedDate = calendar
        calendar.set(year, monthOfYear, dayOfMonth)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val min = calendar.get(Calendar.MINUTE)
        timePickerDialog = TimePickerDialog.newInstance(this, hour, min, true)
        if (accentColor != 0) {
            timePickerDialog!!.setAccentColor(accentColor)
        } else {
            timePickerDialog!!.setAccentColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        }
        timePickerDialog!!.vibrate(false)
        timePickerDialog!!.setOnCancelListener(DialogInterface.OnCancelListener { onTimePickerCancelled() })
        timePickerDialog!!.dismissOnPause(true)
        // This limits the picker to the cached timepoints for the chosen day.
        timePickerDialog!!.setSelectableTimes(getTimepointsForDate(calendar))
        timePickerDialog!!.show(activity!!.fragmentManager, "Timepickerdialog")
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        trackEvent(ga3, "cart", "schedule_submit")
        // Seconds and milliseconds keep the current clock values, and the picker's second argument
        // is ignored.
        scheduledDateTime = Calendar.getInstance()
        scheduledDateTime!!.set(selectedDate!!.get(Calendar.YEAR), selectedDate!!.get(Calendar.MONTH),
                selectedDate!!.get(Calendar.DAY_OF_MONTH))
        scheduledDateTime!!.set(Calendar.HOUR_OF_DAY, hourOfDay)
        scheduledDateTime!!.set(Calendar.MINUTE, minute)
        // If the parent does not implement the interface, the selection is only logged and is not
        // delivered.
        if (parentFragment is OrderSchedulerFragmentInterface) {
            (parentFragment as OrderSchedulerFragmentInterface).onScheduleSelected(scheduledDateTime!!)
        } else {
            Timber.e(Throwable(), "parent fragment not instance of OrderSchedulerFragmentInterface")
        }
    }
}
