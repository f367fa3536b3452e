package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.utils.ColorUtil

/**
 * Keeps the store the presenter works for, gives the toolbar the store colour, then runs [action].
 * A null store is ignored.
 */
internal class WhenStoreIsLoadedObserver(
        private val presenter: FillAdditionalUserInfoPresenter,
        private val action: () -> Unit
) : Observer<BasicStore> {
    override fun onChanged(store: BasicStore?) {
        store ?: return
        presenter.store = store
        presenter.runWhenAttached { it.setToolbarColor(ColorUtil.parseColorSafe(store.color)) }
        action()
    }
}
