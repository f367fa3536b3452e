package com.ellenia.direto.fragments

import android.text.TextWatcher
import android.view.View
import com.ellenia.direto.utils.InputMask

/**
 * One page of the card entry pager (CardDetailsFragment): its title, keyboard, text watcher and
 * input mask. [view] is the page's view once it has been built.
 */
class Field(val titleResId: Int,
            val inputType: Int,
            val textWatcher: TextWatcher,
            val type: InputMask,
            val nextListener: () -> Unit = {}) {
    var view: View? = null
}
