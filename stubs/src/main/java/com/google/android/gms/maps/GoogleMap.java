/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps Android API). No map tiles are
 * drawn here: the map keeps the camera it is moved to (by code, or by a drag on its MapView), tells
 * the camera listeners about each move, and keeps the markers, polygons and circles added to it
 * (its overlays) until clear().
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 15f);
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;

    private final List<Object> overlays = new ArrayList<>();

    /** The options of the markers, polygons and circles on the map, in the order added. */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        overlays.add(options);
        return options;
    }

    public PolygonOptions addPolygon(PolygonOptions options) {
        overlays.add(options);
        return options;
    }

    public CircleOptions addCircle(CircleOptions options) {
        overlays.add(options);
        return options;
    }

    public void clear() {
        overlays.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.move.apply(cameraPosition), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** A drag on the map's view: started, moved and idle, as a gesture. */
    void moveByGesture(LatLng target) {
        moveTo(new CameraPosition(target, cameraPosition.zoom), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    private void moveTo(CameraPosition position, int reason) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(reason);
        }
        cameraPosition = position;
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }
}
