package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

/** One suggested place of a street autocomplete: its text ("description"), place id and reference. */
public class AutoCompletePrediction {

    @SerializedName("description")
    private String description;

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("reference")
    private String reference;

    public String title() {
        return description;
    }

    public String place_id() {
        return placeId;
    }

    public String reference() {
        return reference;
    }
}
