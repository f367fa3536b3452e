/*
 * Non-extension forms of two tint helpers, forwarding to setBackgroundTint and setTint.
 */
package com.ellenia.direto.extensions

import android.view.View
import android.widget.CompoundButton

fun setBackgroundTint(view: View, color: Int) = view.setBackgroundTint(color)

fun setButtonTint(button: CompoundButton, color: Int) = button.setTint(color)
