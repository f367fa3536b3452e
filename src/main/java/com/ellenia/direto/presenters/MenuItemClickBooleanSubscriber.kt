/*
 * After a menu item click, decides between the closed-store alert and continuing the item
 * selection. It reads the emitted Boolean, unsubscribes, and stops if the presenter is destroyed.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.Utils

class MenuItemClickBooleanSubscriber (val presenter: StorePresenter, val item: Item,private val clickResult: Boolean?) : OnNextSubscriber<Any?>() {
    override fun onNext(o: Any?) {
        val storeAvailableNow = o as Boolean?;
        unsubscribe();

        if(presenter.destroyed)
            return;


        // Because && short-circuits, the emitted value is unwrapped only when isStoreAvailable is
        // true, and it must then be non-null.
        val storeAvailable: Boolean = presenter.isStoreAvailable && storeAvailableNow!!;
        val isDevelopment: Boolean =
                Utils.firstNonNull(presenter.store!!.settings.uid, 0L) == 1L;

        // The alert appears only when the store is unavailable, the settings uid is not 1, and
        // clickResult is false; a true or null clickResult proceeds.
        if (!storeAvailable && !isDevelopment && clickResult == false) {
            val canSchedule = presenter.store?.settings?.isScheduleAvailable()

            presenter.runWhenAttached( ClosedStoreAlert(this, canSchedule!!));
            return;
        }

        StorePresenter.proceedSelectMenuItem(presenter, item);
    }
}
