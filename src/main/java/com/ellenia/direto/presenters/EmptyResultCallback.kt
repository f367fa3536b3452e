/*
 * Play services result callback that ignores every result it receives.
 */
package com.ellenia.direto.presenters

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback

internal object EmptyResultCallback : ResultCallback<Result> {
  override fun onResult(result: Result) {}
}
