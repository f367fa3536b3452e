/*
 * Colours the address map screen after the active store. After injection, it observes that store's
 * basic data and applies the store colour to the status bar, the toolbar and the finish button.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.tint
import com.ellenia.direto.fragments.AddressMapFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.StatusBarColor

import javax.inject.Inject

class AddressMapPresenter : SimplePresenter<AddressMapFragment>() {

    @Inject lateinit var mStoreRepository: StoreRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        DeliveryApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)

        // The store id comes from the "store_id" preference with 0 as its default. The source is
        // wrapped in CachedLiveData and observed with this presenter as owner.
        CachedLiveData(mStoreRepository.getBasicStore(AppPreferences.getInstance().getPreference("store_id", 0L)))
            .observeCachedForever(this, Observer<BasicStore> { store ->
                runWhenAttached {
                    // A null store gives a null colour, which is still passed to parseColorSafe
                    // for all three views.
                    val color = store?.color
                    StatusBarColor.setStatusBarColor(it.activity, ColorUtil.parseColorSafe(color), true)
                    // The !! on mToolbar and mFinishButton throws NullPointerException if the
                    // fragment's views are not bound yet.
                    it.mToolbar!!.setBackgroundColor(ColorUtil.parseColorSafe(color))
                    it.mFinishButton!!.tint(ColorUtil.parseColorSafe(color))
                }
            })
    }
}
