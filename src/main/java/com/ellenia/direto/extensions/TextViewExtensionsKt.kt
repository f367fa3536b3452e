/*
 * Reads and replaces a text view's left compound drawable, leaving the top, right and bottom
 * drawables unchanged.
 */
package com.ellenia.direto.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView

var TextView.startDrawable: Drawable
  set(value) {
    setCompoundDrawablesWithIntrinsicBounds(value, compoundDrawables[1], compoundDrawables[2],
        compoundDrawables[3])
  }
  get() {
    return compoundDrawables[0]
  }
