package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import android.view.View
import rx.functions.Action1

/**
 * A tap on OK of the change-password dialog: the presenter checks the three fields of [view] and
 * sends the change; it closes [dialog] on success.
 */
class ChangePasswordClickSubscriber(private val presenter: ProfilePresenter,
                                    private val view: View,
                                    private val dialog: AlertDialog) : Action1<Unit> {
    override fun call(t: Unit?) {
        presenter.onChangePassword(view, dialog)
    }
}
