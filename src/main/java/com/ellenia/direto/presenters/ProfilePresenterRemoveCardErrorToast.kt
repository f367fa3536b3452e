/*
 * Shows the generic error text as a long toast when removing a card ends in an exception.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.dreamPizzas.R

internal object ProfilePresenterRemoveCardErrorToast : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        Toast.makeText(view.context, R.string.generic_error, Toast.LENGTH_LONG).show()
    }
}
