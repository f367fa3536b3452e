/*
 * Fragment action that shows the given scheduled description and hides the hidden schedule order
 * option.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

class SetupScheduleOptionAction(private val description: String) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showScheduledDescription(description)
        fragment.hideHiddenScheduleOrder()
    }
}
