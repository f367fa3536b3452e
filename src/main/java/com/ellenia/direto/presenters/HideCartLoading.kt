/*
 * Fragment action, run when voucher validation completes, that hides the cart loading indicator.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

object HideCartLoading : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) = fragment.hideCartLoading()
}
