/*
 * Opens the option list for a tapped address, choosing the list by address type. Takeout addresses
 * get the takeout options and their own listener; every other address gets the general options,
 * whose positions ProfilePresenterAddressOptionsListener maps to save, edit and remove.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.dreamPizzas.R

internal class ProfilePresenterClickAddress(
        private val presenter: ProfilePresenter,
        private val address: Address) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        if (address.isTakeout()) {
            // view.context!! throws if the fragment has no context when this runs.
            AlertDialog.Builder(view.context!!, R.style.DeliveryAlertDialog)
                    .setItems(R.array.address_takeout_options_array, ProfilePresenterAddressTakeoutListener(presenter, address))
                    .create().show()
        } else {
            AlertDialog.Builder(view.context!!, R.style.DeliveryAlertDialog)
                    .setItems(R.array.address_options_array, ProfilePresenterAddressOptionsListener(presenter, address))
                    .create().show()
        }
    }
}
