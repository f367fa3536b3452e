package com.ellenia.direto.model.wrapper;

import com.google.gson.annotations.SerializedName;

/** The server's answer with the user's own referral code and the voucher that a referred friend gets. */
public class MemberGetMemberCodeResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private MemberGetMemberCodeWrapper data;

    public String status() {
        return status;
    }

    public MemberGetMemberCodeWrapper member_get_member_code() {
        return data;
    }
}
