/*
 * Copies a store's basic details onto a StoreFragment: id, encoded name, name, address and open
 * state, waiting times, delivery fees and text, phone, colours, logo and banner, pushing several
 * of them into the menu adapter and the status bar.
 */
package com.ellenia.direto.presenters

import android.graphics.Color
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.TextHelper

class SetupStoreBasicInfoLambda(private val store: Store) : (StoreFragment) -> Unit {

    override fun invoke(storeFragment: StoreFragment) {
        storeFragment.mStoreId = store.id
        storeFragment.mStoreEncodedName = store.encodedName

        // The adapter's items are cleared first, and the list scrolls to the top only while
        // mIsLoading is above zero.
        storeFragment.menuAdapter!!.clearItems()
        if (storeFragment.mIsLoading > 0) {
            storeFragment.layoutManager!!.scrollToPosition(0)
        }

        val storeName = store.name
        storeFragment.mStoreName = storeName
        storeFragment.menuAdapter!!.setStoreName(storeName)

        // TextHelper.coalesce chooses between the formatted address and the street line.
        val storeAddress = TextHelper.coalesce(store.address.simpleFormattedAddress, store.address.getStreetLine())
        val openStore = store.isOpen()
        storeFragment.menuAdapter!!.setAddress(storeAddress, openStore)

        val minWait = store.minWaitingTime
        val maxWait = store.maxWaitingTime

        // The setting counts as only-scheduled solely when it equals 1; any other value gives
        // false.
        val onlyScheduledOrders = store.settings.onlyScheduledOrders == 1
        storeFragment.mMinWait = minWait
        storeFragment.mMaxWait = maxWait
        storeFragment.mOnlyScheduledOrders = onlyScheduledOrders

        // updateDeliveryInfo runs once before and once after mCheapestDeliveryFee is set, so this
        // first call still sees the fee held from before.
        storeFragment.updateDeliveryInfo()

        storeFragment.mCheapestDeliveryFee = store.cheapestDeliveryFee

        storeFragment.updateDeliveryInfo()

        storeFragment.mReliableCheapestDeliveryFee = store.reliableCheapestDeliveryFee
        storeFragment.mFreeDeliveryText = store.freeDeliveryText

        storeFragment.mFormattedPhone = store.formattedContactTelephone
        storeFragment.mBackgroundColor = store.settings.backgroundColor
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot parse, so both colour settings must be valid colour strings.
        val backgroundColorInt = Color.parseColor(storeFragment.mBackgroundColor)
        storeFragment.menuAdapter!!.setBackgroundColor(backgroundColorInt)

        storeFragment.mCategoriesColor = store.settings.secondaryColor
        val categoriesColorInt = Color.parseColor(storeFragment.mCategoriesColor)
        StatusBarColor.setColor(storeFragment.activity, categoriesColorInt, true)

        val logo = store.logoPhoto
        storeFragment.menuAdapter?.setLogoUrl(logo)

        val banner = store.coverPhoto
        storeFragment.menuAdapter?.setBannerUrl(banner)
    }
}
