/*
 * Null-tolerant string helpers for capitalisation, color parsing, fallbacks and comparing dotted
 * version numbers.
 */
package com.ellenia.direto.extensions

import com.ellenia.direto.utils.ColorUtil

import java.util.Locale

/**
 * Returns null for null; an empty string throws, since substring(0, 1) needs at least one
 * character.
 */
fun String?.capitalize(): String? {
  val text = this ?: return null

  return "${text.substring(0, 1).toUpperCase(Locale.getDefault())}${text.substring(1)}"
}

fun String?.parseColor() : Int {
  return ColorUtil.parseColorSafe(this)
}

fun String?.isNullOrEmpty(): Boolean {
  val text = this ?: ""
  return text.isEmpty()
}

/**
 * Returns the receiver if it is non-empty, otherwise fallbacks[0] if that is non-empty, otherwise
 * an empty string; at least one fallback must be passed.
 */
inline fun String?.firstNotEmpty(vararg fallbacks: String?) : String {
  return if (!this.isNullOrEmpty())
    this!!
  else fallbacks[0].takeUnless { it.isNullOrEmpty() }
              ?: ""
}

/**
 * Compare versions, handling versions with suffix just like '1.3.6-beta.5'.
 */
fun String.isVersionAtLeast(minimum: String): Boolean {
  // Only the receiver's suffix is stripped, so 1.3.6-beta.5 becomes 1.3.6.
  val replaced = this.replace("-.*$".toRegex(), "")

  // Split into arrays, dropping trailing empty parts
  val others = replaced.split("\\.".toRegex())
      .dropLastWhile { it.isEmpty() }
      .toTypedArray()

  val mine = minimum.split("\\.".toRegex())
      .dropLastWhile { it.isEmpty() }
      .toTypedArray()

  var idx = 0

  while (idx < others.size && idx < mine.size && others[idx] == mine[idx]) idx++

  return if (idx < others.size && idx < mine.size) {
    try {
      // The first differing part decides numerically, so 1.10 beats 1.9; if one list is a prefix
      // of the other, the longer or equal one passes.
      Integer.parseInt(others[idx]) - Integer.parseInt(mine[idx]) >= 0
    } catch (e: NumberFormatException) {
      // Ignore errors converting to numbers.
      true
    }

  } else others.size - mine.size >= 0
}
