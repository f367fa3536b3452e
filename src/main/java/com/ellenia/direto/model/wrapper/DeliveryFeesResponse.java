/*
 * Holds a delivery-fee answer as read by Gson: the status and, in data, the list of fees. data()
 * or fees() returns null when the answer lacks that key.
 */
package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.DeliveryFee;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's answer with a store's delivery areas and their fees. */
public class DeliveryFeesResponse {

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
        @SerializedName("fees")
        private List<DeliveryFee> fees;

        public List<DeliveryFee> fees() {
            return fees;
        }
    }
}
