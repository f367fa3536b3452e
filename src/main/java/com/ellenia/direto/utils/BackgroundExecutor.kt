package com.ellenia.direto.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs database work off the main thread, one task at a time in the order given, and hands each
 * task's result to its callback (if any) on the main thread.
 */
class BackgroundExecutor {

    fun <T> execute(task: () -> T, callback: ((T) -> Unit)? = null) = Companion.execute(task, callback)

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val mainThread by lazy { Handler(Looper.getMainLooper()) }

        fun <T> execute(task: () -> T, callback: ((T) -> Unit)? = null) {
            executor.execute {
                val result = task()
                if (callback != null) {
                    mainThread.post { callback(result) }
                }
            }
        }
    }
}
