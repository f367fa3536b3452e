package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.dreamPizzas.R

/**
 * The server's answer to the completed user data: handled like a login answer (field errors, or
 * the user saved and the screen finished).
 */
internal class UpdateInfoSubscriber(private val action: UpdateInfoAction) : OnNextSubscriber<Any>() {
    override fun onNext(response: Any) {
        action.presenter.onGotResponse(response as LoginResponse)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        action.presenter.runWhenAttached {
            it.hideLoading()
            it.showError(action.presenter.application.getString(R.string.generic_error))
        }
    }
}
