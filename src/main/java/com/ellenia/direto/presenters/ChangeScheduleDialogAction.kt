package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.dreamPizzas.R
import com.ellenia.direto.fragments.OrderNowClickListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.fragments.ScheduleClickListener

/**
 * A stateless singleton, so one instance serves every call; the view passed in must be a
 * ReviewOrderFragment or the cast throws.
 */
internal object ChangeScheduleDialogAction : (Any) -> Unit {

  /**
   * Opens a cancelable dialog that asks whether to order now or schedule, giving the fragment to
   * the listener of each button.
   */
  override fun invoke(view: Any) {
    val fragment = view as ReviewOrderFragment
    AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog)
        .setMessage(fragment.getString(R.string.schedule_order_question))
        .setPositiveButton(R.string.order_now, OrderNowClickListener(fragment))
        .setNeutralButton(R.string.schedule_order, ScheduleClickListener(fragment))
        .setCancelable(true)
        .show()
  }
}
