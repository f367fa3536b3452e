package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A street-autocomplete answer in the form of Google's Places web service: status "OK" or "ZERO_RESULTS", and the predictions. */
public class AutoCompleteResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("predictions")
    private List<AutoCompletePrediction> predictions;

    public String status() {
        return status;
    }

    public List<AutoCompletePrediction> predictions() {
        return predictions;
    }
}
