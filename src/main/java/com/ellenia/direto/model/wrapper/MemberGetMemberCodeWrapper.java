package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.Voucher;
import com.google.gson.annotations.SerializedName;

/** A referral code: the user's code, the friend's voucher and how many prizes the user may still redeem. */
public class MemberGetMemberCodeWrapper {

    @SerializedName("user_code")
    private UserCode userCode;

    @SerializedName("voucher")
    private Voucher voucher;

    @SerializedName("prizes_to_redeem")
    private Integer prizesToRedeem;

    public UserCode user_code() {
        return userCode;
    }

    public Voucher voucher() {
        return voucher;
    }

    public Integer prizes_to_redeem() {
        return prizesToRedeem;
    }

    /** The code itself, which a friend types as a voucher code. */
    public static class UserCode {
        @SerializedName("code")
        private String code;

        public String code() {
            return code;
        }
    }
}
