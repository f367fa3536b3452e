/*
 * Action that runs the adapter's search with the debounced text as a String; it does nothing when
 * the fragment has no adapter.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.adapters.SearchMenuAdapter
import com.ellenia.direto.fragments.SearchMenuFragment

internal class SearchTextAction(private val sequence: CharSequence) :
    (SearchMenuFragment) -> Unit {
    override fun invoke(fragment: SearchMenuFragment) {
        fragment.adapter?.search(sequence.toString())
    }
}
