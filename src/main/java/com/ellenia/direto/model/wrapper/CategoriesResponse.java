/*
 * Holds a menu answer's status and data as filled by Gson through the serialized names, with
 * equality based on both fields.
 */
package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

/** The server's answer with a store's menu: status and, in data, featured items and categories. */
public class CategoriesResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private CategoriesWrapper data;

    public String status() {
        return status;
    }

    public CategoriesWrapper data() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoriesResponse)) return false;
        CategoriesResponse that = (CategoriesResponse) o;
        return (status == null ? that.status == null : status.equals(that.status))
                && (data == null ? that.data == null : data.equals(that.data));
    }

    @Override
    public int hashCode() {
        // Objects that are equal get the same hash, as equals requires; a null field counts as 0,
        // so with both fields null the hash is 0.
        return 31 * (status == null ? 0 : status.hashCode()) + (data == null ? 0 : data.hashCode());
    }
}
