/*
 * Handles a voucher-code response. On failure it shows the server's message when the status is
 * error and a message exists, and a generic error otherwise. On success it shows the voucher with
 * its discount and minimum-order texts, applies the voucher to the cart in the background with
 * this callback's id and records an analytics event.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.extensions.getGa2
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.model.wrapper.VoucherCodeResponse
import com.ellenia.direto.repositories.CartApplyVoucher
import com.ellenia.direto.utils.BackgroundExecutor

internal class ReviewOrderPresenterOnGotVoucher(val presenter: ReviewOrderPresenter, val response: VoucherCodeResponse, val id: Long) : () -> Unit {

    override fun invoke() {
        when {
            response.status != "success" -> {
                if (response.status == "error" && response.message != null) {
                    presenter.runWhenAttached(ReviewOrderPresenterOnGotVoucherError(this))
                } else {
                    presenter.runWhenAttached(ReviewOrderPresenterOnGotVoucherGenericError(this))
                }
            }
            else -> {
                val data = response.data!!
                val discount = presenter.discountText(data.voucher)
                val minOrder = presenter.minOrderText(data.voucher)
                presenter.runWhenAttached(ReviewOrderPresenterOnGotVoucherApplied(this, discount, minOrder))

                val repository = presenter.mCartRepository
                val voucher = response.data!!.voucher!!
                // The cart update goes to the background executor, so it does not run on the
                // calling thread.
                BackgroundExecutor.execute(CartApplyVoucher(repository, voucher, id), null)
                getGa2().trackEvent("cart", "voucher_successfully_added")
            }
        }
    }
}
