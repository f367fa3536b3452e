/*
 * Routes a voucher request's outcome to the presenter: the response goes with its store id,
 * completion hides the cart loading, and failure shows a generic error message.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.VoucherCodeResponse

import rx.Subscriber

class VoucherCodeSubscriber(val action: ValidateVoucherAction) : Subscriber<VoucherCodeResponse>() {

    override fun onNext(voucherCodeResponse: VoucherCodeResponse) = action.presenter.onGotVoucherResponse(action.storeId, voucherCodeResponse)

    override fun onCompleted() = action.presenter.runWhenAttached(HideCartLoading)

    override fun onError(e: Throwable) = action.presenter.runWhenAttached(ShowVoucherErrorMessage(this))
}
