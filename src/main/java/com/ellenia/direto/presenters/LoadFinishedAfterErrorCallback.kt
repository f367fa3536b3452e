/*
 * Tells an attached store fragment that loading has finished; this is queued after a load error.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object LoadFinishedAfterErrorCallback : ((StoreFragment) -> Unit)  {
    override fun invoke(fragment: StoreFragment) {
        fragment.onLoadFinished();
    }
}
