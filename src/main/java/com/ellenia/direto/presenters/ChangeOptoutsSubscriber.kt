/*
 * Routes opt-out change responses: a status other than "success" shows the server message through
 * a toast action, and a success passes the response to the presenter to show the opt-out options.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.UserOptoutsResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ChangeOptoutsSubscriber(private val presenter: ProfilePresenter) : OnNextSubscriber<Any>() {
    override fun onNext(item: Any) {
        val resp = item as UserOptoutsResponse
        // This is an exact, case-sensitive match, so any other status, null included, counts as a
        // failure.
        if (resp.status != "success") {
            presenter.runWhenAttached(ChangeOptoutsNextAction(resp))
        } else {
            presenter.showProfileOptOutOptions(resp)
        }
    }

    override fun onError(error: Throwable?) {
        presenter.runWhenAttached(ChangeOptoutsErrorAction(this, error))
    }

    override fun onCompleted() {
        presenter.runWhenAttached(ChangeOptoutsCompletedAction)
    }
}
