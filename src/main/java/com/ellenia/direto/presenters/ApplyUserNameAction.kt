/*
 * Action run by UserObserver that shows the user's name on the review order fragment, or an empty
 * name when the user has none.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.User

internal class ApplyUserNameAction(private val user: User) : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        val userName = user.name ?: ""
        fragment.setUserName(userName)
    }
}
