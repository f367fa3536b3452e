/*
 * Plain top-level functions for the analytics tracker; each getter reads DeliveryApplication's
 * tracker afresh, and the track functions forward to TrackerExtensionsKt.
 */
package com.ellenia.direto.extensions

import com.ellenia.direto.base.DeliveryApplication
import com.google.android.gms.analytics.Tracker

fun getGa3(): Tracker = DeliveryApplication.getInstance().tracker

fun getGa2(): Tracker = DeliveryApplication.getInstance().tracker

fun trackEvent(tracker: Tracker?, category: String, action: String) = TrackerExtensionsKt.trackEvent(tracker, category, action)

fun trackScreen(tracker: Tracker?, screenName: String) = TrackerExtensionsKt.trackScreen(tracker, screenName)
