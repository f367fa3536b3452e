/*
 * Handles the current-user response for FillAdditionalUserInfoPresenter. When the status is
 * success and a user is present, it stores the token on the presenter, logs the user into the
 * repository and fills the form fields. Any other response, or a failed request, shows the generic
 * error.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.dreamPizzas.R
import com.ellenia.direto.utils.OnNextSubscriber

class RetrieveCurrentUserInfoSubscriber(
    private val presenter: FillAdditionalUserInfoPresenter

) : OnNextSubscriber<LoginResponse>() {

    override fun onNext(loginResponse: LoginResponse) {
        // Only status, data and user are checked; the token is taken as present, and the next
        // lines throw if it is absent.
        if (loginResponse.status() == "success" && loginResponse.data() != null && loginResponse.data()!!.user() != null) {
            // The token is kept on the presenter; UpdateInfoAction later sends it with the form.
            presenter.token = loginResponse.data()!!.token()!!.token()
            presenter.mUserRepository.login(loginResponse.data()!!.user()!!, loginResponse.data()!!.token()!!.token()!!, null)
            presenter.runWhenAttached {
                // Missing user fields are passed as empty strings, so the form never receives
                // null.
                presenter.view!!.fillFields(
                    loginResponse.data()?.user()?.email ?: "",
                    loginResponse.data()?.user()?.telephone ?: "",
                    loginResponse.data()?.user()?.document ?: "",
                    loginResponse.data()?.user()?.birthday ?: ""
                )
            }
        } else {
            presenter.runWhenAttached {
                presenter.view!!.showError(
                    presenter.application.getString(R.string.generic_error)
                )
            }
        }
    }

    /**
     * A failed request gets the same generic message as an unsuccessful response.
     */
    override fun onError(e: Throwable) {
        presenter.runWhenAttached {
            presenter.view!!.showError(
                presenter.application.getString(R.string.generic_error)
            )
        }
    }
}
