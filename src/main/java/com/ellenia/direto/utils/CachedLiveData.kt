package com.ellenia.direto.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent

/**
 * Keeps the last value of a LiveData (a database query) so that every new observer gets it at
 * once. observe delivers while the owner is started; observeCachedForever also while the owner is
 * only created (a presenter whose screen is away), until the owner is destroyed.
 */
class CachedLiveData<T>(source: LiveData<out T?>) : MediatorLiveData<T>() {

    init {
        @Suppress("UNCHECKED_CAST")
        addSource(source as LiveData<T?>) { value = it }
    }

    fun observeCached(owner: LifecycleOwner, observer: Observer<T>) = observe(owner, observer)

    fun observeCachedForever(owner: LifecycleOwner, observer: Observer<T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        observeForever(observer)
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                removeObserver(observer)
            }
        })
    }
}
