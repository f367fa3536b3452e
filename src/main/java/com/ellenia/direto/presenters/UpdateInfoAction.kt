package com.ellenia.direto.presenters

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication

internal class UpdateInfoAction(
    val presenter: FillAdditionalUserInfoPresenter,
    private val name: String,
    private val email: String,
    private val document: String,
    private val birthday: String
) : () -> (Unit) {

    override fun invoke() {
        // Requires store, user uid and token to be set, or a `!!` throws. The subscription
        // is stored on the presenter so that the presenter holds the request.
        presenter.subscription = DeliveryApplication.getInstance().webservices.additionalUserInfo(
            AppPreferences.getInstance().getBrandEncoded(presenter.application),
            presenter.store!!.id,
            presenter.user!!.uid!!,
            name,
            email,
            document,
            birthday,
            presenter.token!!).compose(DefaultSchedulers.applySchedulers()).subscribe(UpdateInfoSubscriber(this))
    }
}
