/*
 * Forwards a view click to ReviewOrderFragment.onMgmClick for the fragment given at construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class ToggleMemberGetMemberClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onMgmClick(fragment)
    }
}
