/*
 * Opens a dialog to rename a saved address and routes taps on its OK button through an Rx click
 * stream to EditAddressClickSubscriber, which also receives the address being edited.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.dreamPizzas.R
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView

class EditAddressAction(private val presenter: ProfilePresenter,
                        private val address: Address) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        // With no activity there is no inflater or dialog host, so nothing is shown.
        if (fragment.activity != null) {
            val inflater = fragment.activity!!.layoutInflater
            val view =
                    inflater.inflate(R.layout.dialog_edit_address_name, null, false)

            val alert = AlertDialog.Builder(fragment.activity!!,
                    R.style.DeliveryAlertDialog)
                    .setView(view)
                    .setPositiveButton(R.string.ok, EditAddressOkListener())
                    .setNegativeButton(R.string.cancel, EditAddressCancelListener())

            val dialogObj = alert.create()
            dialogObj.show()
            // getButton returns null before show(), so the button is looked up only after the
            // dialog appears.
            val okButton =
                    dialogObj.getButton(AlertDialog.BUTTON_POSITIVE)

            // This listener replaces the dialog's own, so tapping OK does not dismiss the dialog
            // automatically.
            RxView.clicks(okButton).map(VoidToUnit)
                    .subscribe(EditAddressClickSubscriber(presenter, address, view, dialogObj))
        }
    }
}
