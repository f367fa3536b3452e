/*
 * Shows the fixed success text for a preferences change as a short toast; being a stateless
 * singleton, one instance serves every change.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.dreamPizzas.R

internal object ProfilePresenterChangePreferencesSuccessToast : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        Toast.makeText(view.context, R.string.preferences_changed_successfully, Toast.LENGTH_SHORT).show()
    }
}
