/*
 * Shows the server's message from a failed preferences change as a short toast on the profile
 * fragment.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.wrapper.BasicResponse

internal class ProfilePresenterChangePreferencesFailureToast(private val response: BasicResponse) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        Toast.makeText(view.context, response.message, Toast.LENGTH_SHORT).show()
    }
}
