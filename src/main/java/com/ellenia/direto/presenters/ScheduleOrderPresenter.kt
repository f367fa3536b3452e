/*
 * Fetches the store's order scheduling days from the web service and opens a date picker limited
 * to the earliest and latest day returned. onCreate injects the store LiveData and observes it
 * through a CachedLiveData wrapper. requestSchedulingHours shows loading, runs the request on the
 * default schedulers and, on success, hands the days to the fragment, whose getTimepointsForDate
 * decides which days in range are disabled. Each view update goes through runWhenAttached, and a
 * failure shows an error whose retry repeats the request.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.ScheduleOrderFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.OrderSchedulingHoursResponse
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.dreamPizzas.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

class ScheduleOrderPresenter : SimplePresenter<ScheduleOrderFragment>() {
    @Inject
    lateinit var mStoreLiveData: LiveData<BasicStore>

    /**
     * Reset to false at the start of each request; if it is true when a non-empty response
     * arrives, onNext returns before hideLoading and no picker is built.
     */
    var requesting = false

    override fun onCreate(savedState: Bundle?) {
        // Injection must come first because mStoreLiveData is lateinit and the observe call below
        // reads it.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedState)
        CachedLiveData(mStoreLiveData).observe(this, ScheduleOrderStoreObserver(this))
    }

    fun requestSchedulingHours() {
        requesting = false
        runWhenAttached { it.showLoading() }

        app.webservices.orderSchedulingHours(
                AppPreferences.getInstance().getBrandEncoded(app),
                AppPreferences.getInstance().getStoreEncoded(app))
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<OrderSchedulingHoursResponse>() {
            override fun onNext(response: OrderSchedulingHoursResponse) {
                val availableDays = response.availableDays?.days
                // A null wrapper, a null list or an empty list all mean no schedulable day, so a
                // toast replaces the picker.
                if (availableDays == null || availableDays.isEmpty()) {
                    runWhenAttached { it.hideLoading() }
                    runWhenAttached {
                        it.showToast(app.getString(R.string.cannot_schedule_order_now))
                    }
                    return
                }

                if (requesting) {
                    return
                }

                // The bounds come from a scan, so the list need not be sorted: for days 5, 3 and 9
                // of one month, minDate becomes 3 and maxDate 9.
                var minDate = availableDays[0].date
                var maxDate = availableDays[0].date

                for (availableDay in availableDays) {
                    if (availableDay.date.before(minDate)) {
                        minDate = availableDay.date
                    }
                    if (availableDay.date.after(maxDate)) {
                        maxDate = availableDay.date
                    }
                }

                runWhenAttached { it.hideLoading() }

                // The list is stored on the fragment before the disabled-day loop, because
                // getTimepointsForDate is called on that fragment below.
                runWhenAttached { fragment ->
                    fragment.availableDays = availableDays

                    val minDatePickerCalendar = Calendar.getInstance()
                    minDatePickerCalendar.time = minDate

                    val maxDatePickerCalendar = Calendar.getInstance()
                    maxDatePickerCalendar.time = maxDate

                    // The picker opens on the earliest day; Calendar.MONTH is zero-based and is
                    // passed unchanged.
                    val datePickerDialog = DatePickerDialog.newInstance(
                            fragment,
                            minDatePickerCalendar.get(Calendar.YEAR),
                            minDatePickerCalendar.get(Calendar.MONTH),
                            minDatePickerCalendar.get(Calendar.DAY_OF_MONTH)
                    )
                    fragment.datePickerDialog = datePickerDialog

                    datePickerDialog.vibrate(false)
                    datePickerDialog.setMinDate(minDatePickerCalendar)
                    datePickerDialog.setMaxDate(maxDatePickerCalendar)

                    // An accent colour of 0 counts as unset and falls back to the primary colour.
                    if (fragment.accentColor != 0) {
                        datePickerDialog.setAccentColor(fragment.accentColor)
                    } else {
                        datePickerDialog.setAccentColor(ContextCompat.getColor(fragment.activity!!, R.color.colorPrimary))
                    }

                    // Mark disabled days
                    val disabledDays = ArrayList<Calendar>()
                    val currentDate = minDatePickerCalendar.clone() as Calendar

                    // The day is advanced before it is tested, so the minimum day itself is never
                    // tested: for bounds 3 and 5 the loop tests 4 and 5, then stops because 5 is
                    // not before 5. Only year, month and day are copied into each disabled entry,
                    // dropping the time of day.
                    while (currentDate.before(maxDatePickerCalendar)) {
                        currentDate.add(Calendar.DAY_OF_MONTH, 1)
                        val currentCalendar = (currentDate.clone() as Calendar)

                        if (fragment.getTimepointsForDate(currentCalendar).size == 0) {
                            disabledDays.add(GregorianCalendar(
                                    currentCalendar.get(Calendar.YEAR),
                                    currentCalendar.get(Calendar.MONTH),
                                    currentCalendar.get(Calendar.DAY_OF_MONTH)))
                        }
                    }

                    datePickerDialog.dismissOnPause(true)
                    datePickerDialog.setDisabledDays(disabledDays.toTypedArray())

                    datePickerDialog.show(
                            fragment.activity!!.fragmentManager,
                            "Datepickerdialog"
                    )
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                runWhenAttached { it.hideLoading() }
                // The retry calls requestSchedulingHours again, which resets requesting and shows
                // loading anew.
                runWhenAttached { it.showError(t, Runnable { requestSchedulingHours() }) }
            }
        })
    }
}
