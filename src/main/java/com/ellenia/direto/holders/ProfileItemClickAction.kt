/*
 * Runs a profile item's onClick as an Rx Action1, ignoring the emitted value and any null.
 */
package com.ellenia.direto.holders

import com.ellenia.direto.adapters.ProfileAdapter

import rx.functions.Action1

internal class ProfileItemClickAction(private val items: ProfileAdapter.ProfileItems?) : Action1<Any> {
    override fun call(t: Any?) {
        items?.onClick?.invoke()
    }
}
