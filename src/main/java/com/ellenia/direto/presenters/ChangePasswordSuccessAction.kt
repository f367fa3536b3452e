/*
 * Confirms a successful password change with a short toast in the profile fragment's context.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.dreamPizzas.R

object ChangePasswordSuccessAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        Toast.makeText(fragment.context, R.string.password_changed_successfully,
                Toast.LENGTH_SHORT).show()
    }

}
