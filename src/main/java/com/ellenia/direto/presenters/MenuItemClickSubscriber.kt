/*
 * On an emitted Boolean, it unsubscribes and observes the cart for the saved store id, defaulting
 * to 0. Whether that cart is already scheduled is fed into a BehaviorSubject. It then subscribes
 * MenuItemClickBooleanSubscriber to that subject and passes the emitted Boolean as clickResult.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.OnNextSubscriber
import rx.subjects.BehaviorSubject

class MenuItemClickSubscriber(private val presenter: StorePresenter, private val item: Item) : OnNextSubscriber<Any?>() {
    override fun onNext(o: Any?) {
        with(o as Boolean?) {
            unsubscribe();

            val subject = BehaviorSubject.create<Boolean>();
            val storeId: Long? = AppPreferences.instance().getLong("store_id", 0L);

            presenter.cartRepository.getCart(storeId!!).observe(presenter, HasAlreadyScheduledObserver(subject));
            subject.subscribe(MenuItemClickBooleanSubscriber(presenter, item, this));
        }
    }
}
