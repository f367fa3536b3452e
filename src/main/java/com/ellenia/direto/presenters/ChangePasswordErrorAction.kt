/*
 * Shows a short generic error toast when the password change request fails with an error, giving
 * no detail from the error.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.dreamPizzas.R

object ChangePasswordErrorAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        Toast.makeText(fragment.context, R.string.generic_error, Toast.LENGTH_SHORT).show()
    }

}
