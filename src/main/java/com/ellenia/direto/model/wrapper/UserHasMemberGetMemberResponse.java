/*
 * Gson fills status and the nested data, member and voucher objects from the JSON keys named in
 * each @SerializedName; callers reach the voucher by data().member().memberVoucher(), and any link
 * in that chain is null when its key is missing from the answer.
 */
package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.entity.Voucher;
import com.google.gson.annotations.SerializedName;

/** The server's answer whether the user has a referral ("member get member") prize, and its voucher. */
public class UserHasMemberGetMemberResponse {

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
        @SerializedName("member")
        private Member member;

        public Member member() {
            return member;
        }
    }

    public static class Member {
        @SerializedName("voucher")
        private Voucher voucher;

        public Voucher memberVoucher() {
            return voucher;
        }
    }
}
