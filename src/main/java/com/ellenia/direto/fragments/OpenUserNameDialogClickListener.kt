/*
 * Forwards a view click to ReviewOrderFragment.onUserNameClick for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class OpenUserNameDialogClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onUserNameClick(fragment)
    }
}
