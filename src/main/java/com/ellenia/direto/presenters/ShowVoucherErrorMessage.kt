/*
 * Fragment action that shows the generic error string after a voucher request fails, reaching the
 * application through the subscriber's action and presenter.
 */
package com.ellenia.direto.presenters

import com.ellenia.dreamPizzas.R
import com.ellenia.direto.fragments.ReviewOrderFragment

class ShowVoucherErrorMessage(private val subscriber: VoucherCodeSubscriber) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) =
            fragment.showMessage(subscriber.action.presenter.application.getString(R.string.generic_error))
}
