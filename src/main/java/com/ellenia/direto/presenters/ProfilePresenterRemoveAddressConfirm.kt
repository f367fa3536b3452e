/*
 * Dialog button listener that holds the presenter and one address. On any click, whatever its
 * index, it closes the dialog first and then passes the address to the presenter's
 * onRemoveAddress.
 */
package com.ellenia.direto.presenters

import android.content.DialogInterface
import com.ellenia.direto.model.entity.Address

/**
 * The user confirmed: the address is removed.
 */
internal class ProfilePresenterRemoveAddressConfirm(private val presenter: ProfilePresenter,
                                                    private val address: Address) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        presenter.onRemoveAddress(address)
    }
}
