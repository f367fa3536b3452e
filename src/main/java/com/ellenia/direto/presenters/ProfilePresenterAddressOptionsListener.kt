/*
 * Maps a tapped entry of the address options list to a presenter call on the bound address:
 * position 0 saves, 1 edits, 2 removes, and any other position does nothing.
 */
package com.ellenia.direto.presenters

import android.content.DialogInterface
import com.ellenia.direto.model.entity.Address

internal class ProfilePresenterAddressOptionsListener(
        private val presenter: ProfilePresenter,
        private val address: Address) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> presenter.saveAddress(address)
            1 -> presenter.editAddress(address)
            2 -> presenter.removeAddress(address)
        }
    }

}
