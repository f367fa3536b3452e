/*
 * Sends each value it receives, whatever it is, to BrandPresenter.askForPermission through the
 * fragment's presenter.
 */
package com.ellenia.direto.fragments

import com.ellenia.direto.presenters.BrandPresenter

import rx.functions.Action1

class AskForLocationPermissionAction<T>(private val target: BrandFragment) : Action1<T> {
    override fun call(value: T) {
        (target.presenter as BrandPresenter).askForPermission()
    }
}
