package com.ellenia.direto.extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Closes the soft keyboard of the window (the focused view's, else the window's). */
fun Activity.hideKeyboard() {
    val token = (currentFocus ?: window.decorView).windowToken
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
}

/** What leaving a screen by its toolbar's up button does first (ToolbarExtensionsKt): the keyboard is closed. */
fun Activity.beforeNavigateBack() {
    hideKeyboard()
}
