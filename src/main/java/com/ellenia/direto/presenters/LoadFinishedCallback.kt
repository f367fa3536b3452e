/*
 * Tells an attached store fragment that loading has finished; this is queued when a store load
 * completes.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object LoadFinishedCallback : ((StoreFragment) -> Unit) {
    override fun invoke(fragment: StoreFragment) {
        fragment.onLoadFinished();
    }
}
