/*
 * Emits into the subject whether the cart's scheduled timestamp is above zero, so a null cart or
 * timestamp gives false, then completes the subject.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Cart
import rx.subjects.BehaviorSubject

class HasAlreadyScheduledObserver(private val subject: BehaviorSubject<Boolean>) : Observer<Cart> {
    override fun onChanged(cart: Cart?) {
        subject.onNext((cart?.scheduledTimestamp ?: 0L) > 0L);
        subject.onCompleted();
    }
}
