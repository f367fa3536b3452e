package com.ellenia.direto.presenters

import android.widget.Toast
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.dreamPizzas.R

/**
 * The request failed: the loading indicator goes away and a generic network error is shown.
 */
class ProfilePresenterSaveUserInfoErrorHandler(private val subscriber: ProfilePresenterSaveUserInfoSubscriber, private val error: Throwable?) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
        Toast.makeText(fragment.context, R.string.generic_network_error, Toast.LENGTH_SHORT).show()
    }
}
