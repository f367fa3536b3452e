/*
 * Stand-in for com.google.android.gms.location.places.Places (Google Places API for Android,
 * play-services-places). Google's servers are not reached from here: GeoDataApi asks the ordering
 * server's stand-in (stubs' orderingserver), which answers Places web-service paths in Google's JSON shape.
 * Its address comes from the Java system property "direto.places.url", else the app's server setting
 * ("direto.server.url", or the environment variable DIRETO_SERVER_URL), else http://localhost:8089/.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
