/*
 * Decides what happens when the user moves from order review toward payment. It checks, in a fixed
 * order, the store's scheduled-only setting, then opening hours against scheduling support, then
 * the delivery address, and shows the first matching dialog or modal. If none applies, it logs
 * checkout and picks a payment preference before login or submission. Each step that touches the
 * view is passed as a lambda to presenter.runWhenAttached, which hands it the fragment.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.dreamPizzas.R
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.ComeBackLaterListener
import com.ellenia.direto.fragments.PreScheduleCancelListener
import com.ellenia.direto.fragments.PreScheduleDialogListener
import com.ellenia.direto.fragments.ScheduleOrderDialogListener
import com.ellenia.direto.fragments.StoreClosedComeBackListener
import com.ellenia.direto.model.BusinessHour

/**
 * Called with no arguments, as a function; option is compared with 0 to choose the offline-payment
 * path when the store also offers online payment.
 */
class AboutToGoToPaymentAction(
    private val presenter: ReviewOrderPresenter, private val option: Int) : () -> Unit {

  override fun invoke() {
    // This is checked before opening hours, so a store with onlyScheduledOrders == 1 asks for a
    // schedule even while open; getStore must return non-null here.
    if (!hasSchedule(presenter) && getStore(presenter)!!.settings.onlyScheduledOrders == 1) {
      presenter.runWhenAttached { fragment ->
        AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog)
            .setMessage(R.string.choose_your_schedule)
            .setPositiveButton(R.string.ok_schedule, PreScheduleDialogListener(fragment))
            .setNeutralButton(R.string.cancel, PreScheduleCancelListener)
            .setCancelable(true)
            .show()
      }
    } else if (!hasBusinessHourOpen(presenter)
        && storeSupportsScheduling(presenter)
        && !hasSchedule(presenter)) {
      presenter.runWhenAttached { fragment ->
        val weWillBeOpenAt = BusinessHour.getNextOpenBusinessHour(fragment.mBusinessHours)
        val msg:String
        // An empty next-open string means no next opening was found, so the generic
        // closed-with-scheduling message is used instead of a time.
        msg = if (weWillBeOpenAt.isEmpty())
          fragment.getString(R.string.store_closed_with_scheduled_order)
        else
          fragment.getString(R.string.store_will_open_at_with_scheduled_order, weWillBeOpenAt)
        AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog)
            .setTitle(R.string.store_unavailable_now)
            .setMessage(msg)
            .setPositiveButton(R.string.come_back_later, ComeBackLaterListener)
            .setNeutralButton(R.string.schedule_order, ScheduleOrderDialogListener(fragment))
            .create()
            .show()
      }
    } else if (!hasBusinessHourOpen(presenter)
        && !storeSupportsScheduling(presenter)
        && !hasSchedule(presenter)) {
      // Same closed dialog, but without a schedule button, since this branch is only reached when
      // the store does not support scheduling.
      presenter.runWhenAttached { fragment ->
        val weWillBeOpenAt = BusinessHour.getNextOpenBusinessHour(fragment.mBusinessHours)
        val msg:String
        msg = if (weWillBeOpenAt.isEmpty())
          fragment.getString(R.string.store_closed)
        else
          fragment.getString(R.string.store_will_open_at, weWillBeOpenAt)
        AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog)
            .setTitle(R.string.store_unavailable_now)
            .setMessage(msg)
            .setPositiveButton(R.string.come_back_later, StoreClosedComeBackListener)
            .create()
            .show()
      }
    } else if (getAddress(presenter) == null) {
      // Reached only when the scheduling and opening checks pass, so a missing address is reported
      // last.
      presenter.runWhenAttached { it.showNeedAddressModal() }
    } else {
      presenter.runWhenAttached {
        fragment -> run {
          // Logged before the payment preference is chosen; analytics and mTotalPrice must both be
          // non-null or this throws.
          fragment.analytics!!.logBeginCheckoutEvent(fragment.mTotalPrice!!)
          Unit
          }
        }
        val store = getStore(presenter)!!
      // onlinePaymentAvailable must be non-null. Stores without online payment always get preference
      // 1, whatever option is.
      if (!store.onlinePaymentAvailable!!) {
        presenter.runWhenAttached { fragment ->
          fragment.mPaymentPreference = 1
          fragment.checkLoginBeforeCheckout()
        }
      } else if (store.offlinePaymentAvailable!! && option == 0) {
        presenter.runWhenAttached { fragment ->
          fragment.mPaymentPreference = 1
          if (fragment.mIsLogged) {
            fragment.submitOrder()
          } else {
            fragment.startActivityForResult(
                IntentsFactory.createLoginIntent(fragment.requireActivity()),
                8)
          }
        }
      } else {
        // Any remaining case, for example online payment with option 1, uses preference 2.
        presenter.runWhenAttached { fragment ->
          fragment.mPaymentPreference = 2
          fragment.checkLoginBeforeCheckout()
        }
      }
    }
  }
}
