package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.Token;
import com.ellenia.direto.model.entity.User;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of a log-in answer: its own status ("success", or "fail" when the user still has to
 * fill in data), the user and the token that identifies the user from now on.
 */
public class LoginWrapper {

    @SerializedName("status")
    private String status;

    @SerializedName("user")
    private User user;

    @SerializedName("token")
    private Token token;

    public String status() {
        return status;
    }

    public User user() {
        return user;
    }

    public Token token() {
        return token;
    }
}
