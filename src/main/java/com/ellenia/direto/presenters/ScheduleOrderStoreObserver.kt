package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.utils.ColorUtil

/**
 * Once the store is known, its colour becomes the pickers' accent colour and the scheduling hours
 * are requested, which opens the date picker. A null store is ignored.
 */
class ScheduleOrderStoreObserver(private val presenter: ScheduleOrderPresenter) : Observer<BasicStore> {
    override fun onChanged(store: BasicStore?) {
        store ?: return
        presenter.runWhenAttached { it.accentColor = ColorUtil.parseColorSafe(store.color) }
        presenter.requestSchedulingHours()
    }
}
