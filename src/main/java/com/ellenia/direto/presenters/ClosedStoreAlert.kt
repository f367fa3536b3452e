/*
 * Shows a dialog saying the store is unavailable now, with a message chosen by whether an order is
 * already scheduled and whether a next opening time is known. A come-back-later button is always
 * added. A schedule button is added only when canSchedule is true, and its listener receives a
 * ScheduleOrderCallback built from this alert.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ComeBackLaterListener
import com.ellenia.direto.fragments.ScheduleOrderListener
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.BusinessHour
import com.ellenia.dreamPizzas.R

class ClosedStoreAlert(val subscriber: MenuItemClickBooleanSubscriber, private val canSchedule: Boolean) : ((StoreFragment) -> Unit){
    override fun invoke(fragment: StoreFragment) {
        val scheduleOrderCallback =  ScheduleOrderCallback(this);
        val weWillBeOpenAt =
            BusinessHour.getNextOpenBusinessHour(fragment.mBusinessHours);
        // There are four cases: scheduled or not, crossed with an empty or non-empty next opening
        // time. Only the non-empty time is formatted into the string.
        val message = if(fragment.scheduleState.isScheduled())
            if (weWillBeOpenAt.isEmpty())
                fragment.getString(R.string.store_closed_with_scheduled_order)
            else
                fragment.getString(R.string.store_will_open_at_with_scheduled_order, weWillBeOpenAt);
          else if (weWillBeOpenAt.isEmpty())
                fragment.getString(R.string.store_closed)
            else
                fragment.getString(R.string.store_will_open_at, weWillBeOpenAt);

        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.DeliveryAlertDialog);
        builder.setTitle(R.string.store_unavailable_now)
            .setMessage(message)
            .setPositiveButton(R.string.come_back_later, ComeBackLaterListener);

        if (canSchedule)
            builder.setNeutralButton(R.string.schedule_order, ScheduleOrderListener(fragment, scheduleOrderCallback));

        builder.create()
            .show();
    }
}
