/*
 * Stand-in for com.google.android.gms.maps.MapView (Google Maps Android API). It draws a plain
 * background instead of map tiles; a drag pans its GoogleMap's camera (Web Mercator scale at the
 * camera's zoom), and getMapAsync hands the map over on the main thread.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean resumed;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setClickable(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = created;
    }

    public void onPause() {
        resumed = false;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        main.post(() -> callback.onMapReady(map));
    }

    GoogleMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!map.getUiSettings().isScrollGesturesEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                CameraPosition position = map.getCameraPosition();
                // degrees of longitude per pixel at this zoom (256 px tiles); latitude scaled by cos(lat)
                double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, position.zoom)) / getResources().getDisplayMetrics().density;
                double lat = position.target.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(position.target.latitude));
                double lng = position.target.longitude - dx * degreesPerPixel;
                map.moveByGesture(new LatLng(lat, lng));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
