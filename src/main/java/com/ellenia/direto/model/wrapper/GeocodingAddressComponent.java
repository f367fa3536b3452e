package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One part of a place's address (street, city, postal code...), tagged with Google's types. */
public class GeocodingAddressComponent {

    @SerializedName("long_name")
    private String longName;

    @SerializedName("types")
    private List<String> types;

    public String longName() {
        return longName;
    }

    public List<String> types() {
        return types;
    }
}
