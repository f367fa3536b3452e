package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.Store;
import com.google.gson.annotations.SerializedName;

/** The server's answer with the brand's store nearest to a point, or no store in data. */
public class NearestStoreResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Wrapper data;

    public String status() {
        return status;
    }

    public Wrapper data() {
        return data;
    }

    public static class Wrapper {
        @SerializedName("store")
        private Store store;

        public Store store() {
            return store;
        }
    }
}
