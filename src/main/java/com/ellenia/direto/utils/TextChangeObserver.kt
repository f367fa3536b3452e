package com.ellenia.direto.utils

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands the new text to onChange after every change. */
class TextChangeObserver(private val onChange: (String) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = onChange(s?.toString() ?: "")
}
