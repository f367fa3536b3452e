package com.ellenia.direto.extensions

import com.ellenia.direto.base.DeliveryApplication
import com.google.android.gms.analytics.Tracker

/**
 * The app's Google Analytics tracker under the names the screens use (ga2, ga3, getGa2(),
 * getGa3(), tracker()), and the Kotlin forms of TrackerExtensionsKt's calls.
 */
val ga3: Tracker
    get() = DeliveryApplication.getInstance().tracker

val ga2: Tracker
    get() = DeliveryApplication.getInstance().tracker

fun Tracker?.trackEvent(category: String, action: String) = TrackerExtensionsKt.trackEvent(this, category, action)

fun Tracker?.trackScreen(screenName: String) = TrackerExtensionsKt.trackScreen(this, screenName)
