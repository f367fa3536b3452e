/*
 * Logs a Firebase select-content event for one menu item when run against a StoreFragment, sending
 * the item's id, its name and the fixed content type "item".
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.entity.Item
import com.google.firebase.analytics.FirebaseAnalytics

class ProceedSelectMenuItemAnalytics(private val item: Item) : (StoreFragment) -> Unit {

    override fun invoke(fragment: StoreFragment) {
        // The !! throws if the fragment's analytics is null, and a null item name is sent as an
        // empty string.
        fragment.analytics!!.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
            putString(FirebaseAnalytics.Param.ITEM_NAME, item.name ?: "")
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "item")
        })
    }
}
