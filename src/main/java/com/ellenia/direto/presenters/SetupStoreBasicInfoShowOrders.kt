/*
 * Fragment action that makes the StoreFragment show its orders.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object SetupStoreBasicInfoShowOrders : (StoreFragment) -> Unit {

    override fun invoke(fragment: StoreFragment) {
        fragment.showOrders()
    }
}
