/*
 * Shows the server's message from an opt-out response as a short toast in the profile fragment's
 * context.
 */
package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.wrapper.UserOptoutsResponse

class ChangeOptoutsNextAction(val response: UserOptoutsResponse) : (ProfileFragment) -> Unit{

    override fun invoke(fragment: ProfileFragment) {
        Toast.makeText(fragment.context, response.message,Toast.LENGTH_SHORT).show()
    }

}
