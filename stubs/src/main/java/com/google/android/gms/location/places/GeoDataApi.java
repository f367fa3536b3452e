/*
 * Stand-in for com.google.android.gms.location.places.GeoDataApi (Google Places API for Android).
 * Autocomplete and place details are fetched over HTTP, on a background thread, from the Places
 * web-service paths of the server named in Places' header (the ordering server's stand-in here).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A final class here, while the real GeoDataApi is an interface.
 */
public final class GeoDataApi {

    GeoDataApi() {
    }

    static String baseUrl() {
        String env = System.getenv("DIRETO_SERVER_URL");
        String url = System.getProperty("direto.places.url", System.getProperty("direto.server.url", env != null ? env : "http://localhost:8089/"));
        return url.endsWith("/") ? url : url + "/";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject get(String pathAndQuery) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + pathAndQuery).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Google's status words: OK and ZERO_RESULTS succeed, anything else fails. */
    private static Status statusOf(JSONObject json) {
        String status = json.optString("status", "UNKNOWN_ERROR");
        if ("OK".equals(status) || "ZERO_RESULTS".equals(status)) {
            return new Status(CommonStatusCodes.SUCCESS, status, null);
        }
        // Any status word other than OK or ZERO_RESULTS becomes the generic
        // CommonStatusCodes.ERROR, with the word as its message, where the real API reports
        // specific Places status codes.
        return new Status(CommonStatusCodes.ERROR, status, null);
    }

    /**
     * Predictions for query, biased to bounds (sent as location + radius in metres); the filter's
     * type is sent as "types" (address or geocode).
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        if (client == null || query == null) {
            throw new NullPointerException("client and query must not be null");
        }
        StringBuilder path = new StringBuilder("maps/api/place/autocomplete/json?input=").append(encode(query));
        if (bounds != null) {
            LatLng center = bounds.getCenter();
            // The bounds are sent as a circle around their centre that reaches the north-east
            // corner, not as the rectangle the real API biases to.
            double radius = distanceMetres(center, bounds.northeast);
            path.append("&location=").append(center.latitude).append(',').append(center.longitude)
                    .append("&radius=").append(Math.round(radius));
        }
        if (filter != null && filter.getTypeFilter() != AutocompleteFilter.TYPE_FILTER_NONE) {
            // Every type other than address, such as establishment, is sent as geocode.
            path.append("&types=").append(filter.getTypeFilter() == AutocompleteFilter.TYPE_FILTER_ADDRESS ? "address" : "geocode");
        }
        return PendingResult.inBackground(() -> {
            try {
                JSONObject json = get(path.toString());
                List<AutocompletePrediction> predictions = new ArrayList<>();
                JSONArray array = json.optJSONArray("predictions");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject prediction = array.getJSONObject(i);
                    predictions.add(new AutocompletePrediction(prediction.optString("place_id", null), prediction.optString("description", "")));
                }
                return new AutocompletePredictionBuffer(statusOf(json), predictions);
            } catch (IOException | JSONException e) {
                return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage(), null), new ArrayList<>());
            }
        });
    }

    /** The places with these ids, in order; an id the server does not know is left out. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        if (client == null || placeIds == null) {
            throw new NullPointerException("client and placeIds must not be null");
        }
        return PendingResult.inBackground(() -> {
            List<Place> places = new ArrayList<>();
            Status status = new Status(CommonStatusCodes.SUCCESS);
            try {
                for (String id : placeIds) {
                    JSONObject json = get("maps/api/place/details/json?placeid=" + encode(id));
                    status = statusOf(json);
                    JSONObject result = json.optJSONObject("result");
                    if (!status.isSuccess()) {
                        break;
                    }
                    if (result != null) {
                        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                        places.add(new Place(result.optString("place_id", id), result.optString("name", ""),
                                result.optString("formatted_address", ""), new LatLng(location.getDouble("lat"), location.getDouble("lng"))));
                    }
                }
            } catch (IOException | JSONException e) {
                status = new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage(), null);
            }
            return new PlaceBuffer(status, places);
        });
    }

    private static double distanceMetres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
