/*
 * Builds a throwaway MapView, takes it through create, resume and pause, and ignores any
 * exception, so Google Maps is loaded before the map screen opens.
 */
package com.ellenia.direto.fragments

import com.ellenia.direto.base.DeliveryApplication
import com.google.android.gms.maps.MapView

import rx.functions.Func1

internal class MapWarmUp : Func1<Any, Void> {

    override fun call(ignored: Any): Void? {
        return warmUpMapView()
    }

    private fun warmUpMapView(): Void? {
        try {
            val mapView = MapView(DeliveryApplication.getInstance())
            mapView.onCreate(null)
            mapView.onResume()
            mapView.onPause()
        } catch (e: Exception) {
            /* failures while warming up the map are ignored */
        }
        return null
    }

    companion object {
        /**
         * One shared instance, passed to Observable.map.
         */
        internal val instance = MapWarmUp()
    }
}
