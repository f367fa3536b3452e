package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.FillAdditionalUserInfoFragment

internal class FinishWithSuccessAction(
    private val presenter: FillAdditionalUserInfoPresenter
) : (Any?) -> (Unit) {

    /**
     * The argument is ignored. The view must be attached and be a FillAdditionalUserInfoFragment,
     * or the cast throws.
     */
    override fun invoke(v: Any?) {
        (presenter.view!! as FillAdditionalUserInfoFragment).finishWithSuccess()
    }
}
