package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.UserLoyalty;
import com.google.gson.annotations.SerializedName;

/** The server's answer with the user's standing in the store's loyalty programme (the reward it gives now). */
public class UserLoyaltyResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private UserLoyalty data;

    public String status() {
        return status;
    }

    public UserLoyalty data() {
        return data;
    }
}
