package com.ellenia.direto.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tells whether images are still loading (for tests that wait for the screen to settle): each
 * listener from createListener() counts one load from its creation until Glide reports it done
 * or failed; isIdleNow is true when none is pending. The shared instance listens without counting.
 */
class GlideListenerIdlingResource private constructor() : RequestListener<Drawable> {

    private val pending = AtomicInteger()

    val isIdleNow: Boolean
        get() = pending.get() == 0

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                                 isFirstResource: Boolean) = false

    class Listener<T> internal constructor(private val pending: AtomicInteger) : RequestListener<T> {
        private val done = AtomicBoolean()

        private fun finish(): Boolean {
            if (done.compareAndSet(false, true)) pending.decrementAndGet()
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean) = finish()

        override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?,
                                     isFirstResource: Boolean) = finish()
    }

    companion object {
        private val instance = GlideListenerIdlingResource()

        @JvmStatic
        fun getInstance(): GlideListenerIdlingResource = instance

        @JvmStatic
        fun <T> createListener(): Listener<T> {
            instance.pending.incrementAndGet()
            return Listener(instance.pending)
        }
    }
}
