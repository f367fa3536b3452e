/*
 * Decides what follows a menu item choice: either the presenter opens the delivery method chooser,
 * or the fragment selects the item directly.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.OnNextSubscriber

class ProceedSelectMenuItemSubscriber(
    private val presenter: StorePresenter,
    private val item: Item
) : OnNextSubscriber<Any?>() {

    override fun onNext(needsDeliveryMethod: Any?) {
        // Only an explicit false opens the chooser; true or null both go to selectMenuItem.
        if ((needsDeliveryMethod as Boolean?) == false) {
            presenter.startDeliveryMethodChooserAfterItemSelected(item)
        } else {
            presenter.runWhenAttached { it.selectMenuItem(it, item) }
        }
    }
}
