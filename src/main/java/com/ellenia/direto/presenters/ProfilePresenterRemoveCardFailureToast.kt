/*
 * Shows the server's message as a long toast when the server rejects a card removal.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.wrapper.BasicResponse

internal class ProfilePresenterRemoveCardFailureToast(private val response: BasicResponse) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        Toast.makeText(view.context, response.message, Toast.LENGTH_LONG).show()
    }
}
