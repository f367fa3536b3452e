/*
 * Turns a possibly missing Text into its value, or into an empty string.
 */
package com.ellenia.direto.repositories

import android.arch.core.util.Function
import com.ellenia.direto.model.entity.Text

object TextValueMapper: Function<Text?, String> {
    override fun apply(input: Text?): String {
        return input?.value ?: ""
    }
}
