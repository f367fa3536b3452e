package com.ellenia.direto.presenters

import android.content.DialogInterface
import com.ellenia.direto.model.entity.Address

/**
 * The options of a takeout "address" (R.array.address_takeout_options_array): only "use this
 * address"; any other index does nothing.
 */
internal class ProfilePresenterAddressTakeoutListener(private val presenter: ProfilePresenter,
                                                      private val address: Address) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == 0) {
            presenter.saveAddress(address)
        }
    }
}
