/*
 * Stateless action that, passed to runWhenAttached, makes an attached search menu fragment add its
 * loading row.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.SearchMenuFragment

internal object AddLoadingRowAction : (SearchMenuFragment) -> Unit {
    override fun invoke(fragment: SearchMenuFragment) {
        fragment.addLoadingRow()
    }
}
