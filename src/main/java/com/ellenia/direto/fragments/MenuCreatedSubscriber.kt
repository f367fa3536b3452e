package com.ellenia.direto.fragments

import android.view.Menu

import com.ellenia.direto.utils.OnNextSubscriber

class MenuCreatedSubscriber(private val callback: (Menu) -> Unit) : OnNextSubscriber<Any?>() {

    /**
     * A null emission skips both the callback and unsubscribe().
     */
    override fun onNext(obj: Any?) {
        val menu = obj as Menu?
        menu?.let {
            callback(it)
            unsubscribe()
        }
    }

}
