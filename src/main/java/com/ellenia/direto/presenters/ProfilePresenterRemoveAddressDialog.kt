/*
 * Asks the user to confirm before an address is removed: OK hands the presenter and address to
 * ProfilePresenterRemoveAddressConfirm, and Cancel runs the shared
 * ProfilePresenterRemoveAddressCancel.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.dreamPizzas.R

internal class ProfilePresenterRemoveAddressDialog(
        private val presenter: ProfilePresenter,
        private val address: Address) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        // With no attached activity no dialog is shown, so the removal is never offered.
        view.activity?.let {
            AlertDialog.Builder(it, R.style.DeliveryAlertDialog)
                    .setMessage(R.string.are_you_sure_you_want_to_remove_your_address)
                    .setPositiveButton(R.string.ok, ProfilePresenterRemoveAddressConfirm(presenter, address))
                    .setNegativeButton(R.string.cancel, ProfilePresenterRemoveAddressCancel)
                    .create().show()
        }
    }
}
