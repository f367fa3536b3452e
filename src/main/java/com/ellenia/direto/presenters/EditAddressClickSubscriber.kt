package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import android.view.View
import com.ellenia.direto.model.entity.Address
import rx.functions.Action1

/**
 * A tap on OK of the address-name dialog: the presenter gives [address] the name typed in [view].
 */
class EditAddressClickSubscriber(private val presenter: ProfilePresenter,
                                 private val address: Address,
                                 private val view: View,
                                 private val dialog: AlertDialog) : Action1<Unit> {
    override fun call(t: Unit?) {
        presenter.onChangeAddress(view, dialog, address)
    }
}
