/*
 * Turns a permission result into a call on the location fragment, chosen by the result's request
 * code. Granted leads to the GPS-ready handling and denied to the no-GPS view. Not-granted asks
 * again through the result, passing along the subscriber this action was built with. A code
 * matching none of the three does nothing.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.fragments.PermissionFragment
import com.ellenia.direto.utils.Ask
import rx.Subscriber

internal class GpsPermissionResultAction(private val subscriber: Subscriber<in Ask.PermissionResult>,
                                         private val permissionResult: Ask.PermissionResult) : (MyLocationFragment) -> Unit {

    override fun invoke(fragment: MyLocationFragment) {

        // 1 and 2 are final results, 0 asks for the permission again
        if (permissionResult.requestCode == PermissionFragment.GRANTED) {
            fragment.handleGpsReady()
        } else if (permissionResult.requestCode == PermissionFragment.DENIED) {
            fragment.showNoGpsView()
        } else if (permissionResult.requestCode == PermissionFragment.NOT_GRANTED) {
            permissionResult.ask(fragment, subscriber)
        }
    }
}
