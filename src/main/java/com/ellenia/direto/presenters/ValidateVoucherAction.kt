/*
 * Starts a voucher validation request for the loaded store and brand, stores its subscription on
 * the presenter, and lets VoucherCodeSubscriber report the outcome back.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication

class ValidateVoucherAction(val presenter: ReviewOrderPresenter,
                            private val code: String,
                            private val value: String,
                            val storeId: Long) : () -> Unit  {

    override fun invoke() {
        val webservices = DeliveryApplication.getInstance().webservices
        val brand = AppPreferences.getInstance().getBrandEncoded(presenter.application)
        // A null encoded store name is sent as an empty string; the store itself must already be
        // loaded.
        val voucherObservable = webservices.voucherCode(brand, (presenter.store!!.encodedName ?: ""), code, value)
                .compose(DefaultSchedulers.applySchedulers())
        presenter.voucherSubscription = voucherObservable.subscribe(VoucherCodeSubscriber(this))
    }
}
