package com.ellenia.direto.extensions

import com.ellenia.direto.base.DeliveryApplication
import com.google.android.gms.analytics.Tracker

/** The app's Google Analytics tracker (called from Java as FragmentExtensionsKt.tracker()). */
fun tracker(): Tracker = DeliveryApplication.getInstance().tracker
