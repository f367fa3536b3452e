package com.ellenia.direto.presenters

import android.content.DialogInterface

/**
 * The options of a saved card (R.array.card_options_array): only "remove card"; any other index
 * does nothing.
 */
internal class ProfilePresenterSelectCreditCardOptionsListener(
        private val options: ProfilePresenterSelectCreditCardOptions) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == 0) {
            options.presenter.removeCard(options.card)
        }
    }
}
