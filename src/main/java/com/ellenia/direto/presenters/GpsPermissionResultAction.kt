package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.fragments.PermissionFragment
import com.ellenia.direto.utils.Ask
import rx.Subscriber

/**
 * Applied to the fragment once a location permission request has finished.
 */
internal class GpsPermissionResultAction(private val fSubscriber: Subscriber<in Ask.PermissionResult>,
                                         private val fPermissionResult: Ask.PermissionResult) : (MyLocationFragment) -> Unit {

    override fun invoke(fragment: MyLocationFragment) {

        // 1 and 2 are final results, 0 asks for the permission again
        if (fPermissionResult.requestCode == PermissionFragment.GRANTED) {
            fragment.handleGpsReady()
        } else if (fPermissionResult.requestCode == PermissionFragment.DENIED) {
            fragment.showNoGpsView()
        } else if (fPermissionResult.requestCode == PermissionFragment.NOT_GRANTED) {
            // The same subscriber is passed again, so it receives the result of the repeated
            // request. Other codes are ignored.
            fPermissionResult.ask(fragment, fSubscriber)
        }
    }
}
