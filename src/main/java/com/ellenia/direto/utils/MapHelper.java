/*
 * Attaches a Google map to the R.id.map container and requests it. An existing SupportMapFragment
 * there is reused; otherwise a new one is added. getMapAsync then hands the map to readyCallback.
 */
package com.ellenia.direto.utils;

import android.support.v4.app.FragmentManager;

import com.ellenia.direto.R;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MapHelper {
    public static void loadMap(FragmentManager fragmentManager, OnMapReadyCallback readyCallback) {
        SupportMapFragment supportMapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        // Reuse keeps a second map fragment from being added when the manager already holds one,
        // for example after recreation.
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.map, supportMapFragment).commit();
        }
        supportMapFragment.getMapAsync(readyCallback);
    }
}
