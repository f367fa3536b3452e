/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps Android API): a move of the
 * camera, applied by GoogleMap.moveCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
