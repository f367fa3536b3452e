package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a log-in (e-mail, Facebook, second step) or to "who is this token":
 * status "success" with the user and token in data, or "fail"/"error" with a message and, for a
 * refused sign-up, a detail code (SignUpResponse.DOCUMENT_DUPLICATE / EMAIL_DUPLICATE).
 */
public class LoginResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("detail")
    private String detail;

    @SerializedName("data")
    private LoginWrapper data;

    public String status() {
        return status;
    }

    public String message() {
        return message;
    }

    public LoginWrapper data() {
        return data;
    }

    public String getDetail() {
        return detail;
    }
}
