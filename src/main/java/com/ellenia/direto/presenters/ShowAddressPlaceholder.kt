/*
 * Fragment action, run for a null address, that sets empty, non-takeout address text.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

object ShowAddressPlaceholder : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) = fragment.setAddress("", false)
}
