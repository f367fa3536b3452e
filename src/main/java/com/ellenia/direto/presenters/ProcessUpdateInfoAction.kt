package com.ellenia.direto.presenters

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.utils.Utils

/**
 * Sends the completed fields of the logged user to the server (the same "second step" call a
 * social login uses); the answer goes to the presenter's ProcessUpdateInfoSubscriber. Any earlier
 * request is cancelled.
 */
internal class ProcessUpdateInfoAction(
        private val presenter: FillAdditionalUserInfoPresenter,
        private val email: String,
        private val telephone: String,
        private val document: String,
        private val birthday: String
) : () -> Unit {
    override fun invoke() {
        presenter.runWhenAttached { it.showLoading() }
        presenter.subscription?.unsubscribe()
        presenter.subscription = DeliveryApplication.getInstance().webservices
                .loginSecondStep(
                        AppPreferences.getInstance().getBrandEncoded(presenter.app),
                        presenter.store!!.id,
                        presenter.user?.identifier ?: "",
                        email,
                        telephone,
                        document,
                        birthday,
                        Utils.loginDescription())
                .compose(DefaultSchedulers.applySchedulers<LoginResponse>())
                .subscribe(presenter.ProcessUpdateInfoSubscriber())
    }
}
