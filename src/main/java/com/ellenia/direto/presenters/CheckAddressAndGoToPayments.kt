/*
 * Checks the current address before the payment step. It shows a loading dialog and cancels any
 * earlier cart request, then routes on the address. With no address it asks for one, and a takeout
 * address goes straight to payment. A delivery address is re-sent to the server so the returned
 * delivery fee can be compared with the stored one. Matching fee rules lead to payment; otherwise
 * the address is saved with the new fee, and a change in the computed fee amount asks the user to
 * confirm.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.DeliveryFeeChangedListener
import com.ellenia.direto.fragments.DeliveryFeeChangedStayListener
import com.ellenia.direto.fragments.LoadingDialogDismissListener
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.Utils
import com.ellenia.dreamPizzas.R
import rx.Observable
import java.util.HashMap

/**
 * Check and update address delivery fee and go to payment
 */
class CheckAddressAndGoToPayments(val presenter: ReviewOrderPresenter) : Function0<Unit> {

  override fun invoke() {
    presenter.runWhenAttached {
      // The dialog is kept in it.dialog so that dismissDialog in the callbacks below can close it.
      val builder = AlertDialog.Builder(it.activity!!, R.style.DeliveryAlertDialog)
      it.dialog = builder.setView(R.layout.item_loading)
        .setOnDismissListener(LoadingDialogDismissListener(it))
        .create()
      it.dialog!!.show()
    }

    // Cancels any earlier request so its late response cannot also navigate or open dialogs, since
    // cartSubscription is overwritten below.
    if (presenter.cartSubscription != null && !presenter.cartSubscription!!.isUnsubscribed()) {
      presenter.cartSubscription!!.unsubscribe()
    }

    val address = presenter.address
    if (address == null) {
      presenter.runWhenAttached {
        it.showNeedAddressModal()
      }
    } else if (address.isTakeout()) {
      //if is takeout just send user to payment
      presenter.runWhenAttached { it.goToPayment() }
    } else {
      val service = presenter.application.webservices
      val brand = AppPreferences.getInstance().getBrandEncoded(presenter.application)
      val oldDeliveryFee = address.deliveryFee
      // Throws if store is null; a null encodedName is sent as an empty string.
      val storeCode = presenter.store!!.encodedName ?: ""
      val params = HashMap<String, Any>(16)
      // Both zip fields are passed to coalesce, so either spelling of the field on the address can
      // supply the value.
      params["address[zipcode]"] = TextHelper.coalesce(address.zipcode, address.zipCode)
      params["address[street]"] = TextHelper.coalesce(address.street)
      params["address[number]"] = TextHelper.coalesce(address.number)
      params["address[neighborhood]"] = TextHelper.coalesce(address.neighborhood)
      params["address[city]"] = TextHelper.coalesce(address.city)
      params["address[state]"] = TextHelper.coalesce(address.state)
      params["address[complement]"] = TextHelper.coalesce(address.complement)
      params["address[lat]"] = TextHelper.coalesce(address.lat)
      params["address[lng]"] = TextHelper.coalesce(address.lng)
      // A missing old fee is sent as an empty string.
      params["address[delivery_fee]"] = (oldDeliveryFee?.toString() ?: "")
      val observable = service
        .setAddress(brand, storeCode, addressId = "", addressForm = params)
        .compose(DefaultSchedulers.applySchedulers())
        .lift(Utils.operatorFor(presenter.paymentPending))

      // Stored on the presenter so the next invoke can unsubscribe it before starting again.
      presenter.cartSubscription = object : OnNextSubscriber<Any>() {
        override fun onNext(o: Any) {
          // Any other response type throws ClassCastException here.
          val response = o as AddressResponse

          // The loading dialog is closed before any branch, whether it succeeds or fails.
          presenter.runWhenAttached { it.dismissDialog() }

          val message = TextHelper.coalesce(response.message)
          val newDeliveryFee = response.addressWrapper?.address?.deliveryFee
          // Read from the captured address that was sent, not from whatever presenter.address
          // holds now.
          val oldDeliveryFee = address.deliveryFee

          // Status must equal "success" exactly and a fee must be returned; otherwise the server
          // message or a generic error is shown.
          if (response.status == "success" && newDeliveryFee != null) {
            // With no old fee there is nothing to compare, so it goes straight to saving and
            // recalculating.
            if (oldDeliveryFee != null) {

              var isSame = true

              // Either priceType being null throws here.
              val newType = newDeliveryFee.priceType!!
              val oldType = oldDeliveryFee.priceType!!
              val sameType = newType.equals(oldType, true)
              // FIXED fees match on price alone; other types match on minimum, rangeKm and
              // maxDistance.
              if (newType.equals("FIXED", true)) {
                // Example: both FIXED at price 5.0 gives isSame true, so the flow goes to payment.
                isSame = sameType && newDeliveryFee.price == oldDeliveryFee.price
              } else {
                // a missing or zero max distance counts as unlimited
                val maxDistance = newDeliveryFee.let {
                  // Example: a new maxRadius of null or 0 becomes Int.MAX_VALUE before it is
                  // compared with the old fee's maxRadius, which is not adjusted.
                  if (it.maxRadius == null || it.maxRadius!!.toInt() == 0) {
                    Int.MAX_VALUE
                  } else {
                    it.maxRadius
                  }
                }
                val sameMinimum = newDeliveryFee.minPrice == oldDeliveryFee.minPrice
                val sameRangeKm = newDeliveryFee.radius == oldDeliveryFee.radius
                val sameMaxDistance = oldDeliveryFee.maxRadius == maxDistance
                isSame = sameType && sameMinimum && sameRangeKm && sameMaxDistance
              }
              if (isSame) {
                presenter.runWhenAttached { it.goToPayment() }
                // Returning here skips saveAddress, so the stored address keeps its old fee
                // object.
                return
              }
            }

            // Both fees use the discounted total. A missing old fee counts as 0.0, so a new fee of
            // 7.5 differs and opens the modal.
            val oldDeliveryFeeValue = oldDeliveryFee?.calculate(presenter.totalWithDiscount) ?: 0.0
            val deliveryFeeValue = newDeliveryFee.calculate(presenter.totalWithDiscount)
            val addressEntity = address.copy(deliveryFee = newDeliveryFee)
            // Saved before the modal, so the new fee is stored whichever button the user picks.
            presenter.saveAddress(addressEntity)

            if (oldDeliveryFeeValue != deliveryFeeValue) {
              //Delivery Fee has changed, show modal
              presenter.runWhenAttached {
                val oldFeeFormatted = TextHelper.formatCurrency(presenter.application, oldDeliveryFeeValue)
                val newFeeFormatted = TextHelper.formatCurrency(presenter.application, deliveryFeeValue)

                AlertDialog.Builder(it.requireActivity(), R.style.DeliveryAlertDialog)
                  .setTitle(R.string.delivery_fee_has_changed)
                  .setMessage(it.getString(R.string.delivery_fee_has_changed_warning, oldFeeFormatted, newFeeFormatted))
                  .setPositiveButton(R.string.yes, DeliveryFeeChangedListener(it))
                  .setNegativeButton(R.string.no, DeliveryFeeChangedStayListener)
                  .show()
              }
            } else {
              presenter.runWhenAttached { it.goToPayment() }
            }
          } else {
            // An empty server message falls back to the generic error text.
            val error = if (!message.isEmpty()) message else presenter.application.getString(R.string.generic_error)
            presenter.runWhenAttached { it.showMessage(error) }
          }
        }

        override fun onError(e: Throwable) {
          // Runs the base handling first; the dialog is dismissed after the network error message
          // is shown.
          super.onError(e)
          presenter.runWhenAttached {
            val error = presenter.application.getString(R.string.generic_network_error)
            it.showMessage(error)
          }
          presenter.runWhenAttached { it.dismissDialog() }
        }
      }.let { observable.subscribe(it) }
    }
  }
}
