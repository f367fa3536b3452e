package com.ellenia.direto.model;

import com.google.gson.annotations.SerializedName;

/** A session token handed out at log-in; the app sends it back as X-User-Token. */
public class Token {

    @SerializedName("token")
    private String token;

    public String token() {
        return token;
    }
}
