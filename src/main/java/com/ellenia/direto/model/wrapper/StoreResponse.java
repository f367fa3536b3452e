package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.Store;
import com.google.gson.annotations.SerializedName;

/** The server's answer with one store (looked up by its encoded name): status and the store in data. */
public class StoreResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Store data;

    public String status() {
        return status;
    }

    public String message() {
        return message;
    }

    public Store data() {
        return data;
    }
}
