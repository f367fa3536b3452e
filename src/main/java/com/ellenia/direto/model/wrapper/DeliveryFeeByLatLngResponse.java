package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.DeliveryFee;
import com.ellenia.direto.model.entity.Store;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer whether a point can be delivered to: "success" with the address found there
 * and its delivery fee, or "fail" with a code (AddressResponse's codes) and, when another store of
 * the brand delivers there, that store.
 */
public class DeliveryFeeByLatLngResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Wrapper data;

    public String status() {
        return status;
    }

    public String code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Wrapper data() {
        return data;
    }

    public static class Wrapper {
        @SerializedName("address")
        private Address address;

        @SerializedName("delivery_fee")
        private DeliveryFee deliveryFee;

        @SerializedName("store")
        private Store store;

        public Address address() {
            return address;
        }

        public DeliveryFee deliveryFee() {
            return deliveryFee;
        }

        public Store store() {
            return store;
        }
    }
}
