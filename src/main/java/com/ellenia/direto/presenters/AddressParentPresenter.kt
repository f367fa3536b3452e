/*
 * This presenter for the address parent fragment only injects its store repository in onCreate,
 * before calling the superclass. It adds no behaviour of its own.
 */
package com.ellenia.direto.presenters

import android.os.Bundle

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.repositories.StoreRepository

import javax.inject.Inject

class AddressParentPresenter : SimplePresenter<AddressParentFragment>() {

    @Inject lateinit var storeRepository: StoreRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        DeliveryApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

}
