/*
 * When run, restarts the store load for the same encoded name; the error callbacks use it as their
 * retry action.
 */
package com.ellenia.direto.presenters

class RetryLoadRunnable(private val presenter: StorePresenter, private val encodedName: String) : Runnable {
    override fun run() {
        presenter.loadByEncodedName(encodedName);
    }
}
