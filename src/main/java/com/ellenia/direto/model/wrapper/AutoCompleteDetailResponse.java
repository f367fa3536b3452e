package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A place-details answer in the form of Google's Places web service: the place's address parts and its location. */
public class AutoCompleteDetailResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private Result result;

    public String status() {
        return status;
    }

    public Result result() {
        return result;
    }

    public static class Result {
        @SerializedName("address_components")
        private List<GeocodingAddressComponent> addressComponents;

        @SerializedName("geometry")
        private Geometry geometry;

        public List<GeocodingAddressComponent> addressComponents() {
            return addressComponents;
        }

        public Geometry geometry() {
            return geometry;
        }
    }

    public static class Geometry {
        @SerializedName("location")
        private Location location;

        public Location location() {
            return location;
        }
    }

    /** Latitude and longitude as text, the way the app sends them on. */
    public static class Location {
        @SerializedName("lat")
        private String lat;

        @SerializedName("lng")
        private String lng;

        public String lat() {
            return lat;
        }

        public String lng() {
            return lng;
        }
    }
}
