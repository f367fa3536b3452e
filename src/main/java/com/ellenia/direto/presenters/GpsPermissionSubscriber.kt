package com.ellenia.direto.presenters

import com.ellenia.direto.utils.Ask
import com.ellenia.direto.utils.OnNextSubscriber

/**
 * Hands each answer to the location permission request to the fragment, once one is attached.
 */
internal class GpsPermissionSubscriber(private val presenter: MyLocationPresenter) : OnNextSubscriber<Ask.PermissionResult>() {
    override fun onNext(value: Ask.PermissionResult) {
        presenter.runWhenAttached(GpsPermissionResultAction(this, value))
    }
}
