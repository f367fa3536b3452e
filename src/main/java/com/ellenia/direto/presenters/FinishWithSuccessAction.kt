package com.ellenia.direto.presenters

internal class FinishWithSuccessAction(
    private val presenter: FillAdditionalUserInfoPresenter
) : (Any?) -> (Unit) {

    /**
     * The argument is ignored. A detached view finishes once it is attached again.
     */
    override fun invoke(v: Any?) {
        presenter.runWhenAttached { it.finishWithSuccess() }
    }
}
