/*
 * Opens the credit card screen with the "return_card" extra set to true and starts it for a result
 * under request code 16.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.ProfileFragment

internal object ProfilePresenterSelectCreditCardCallback : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        val intent = IntentsFactory.creditCardIntent(view.activity)
        intent.putExtra("return_card", true)
        view.startActivityForResult(intent, 16)
    }
}
