package com.ellenia.direto.model.wrapper;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * The server's answer to a voucher code: status "success" with the voucher in data, or "error"
 * / "fail" with the reason in message.
 */
@AutoValue
public abstract class VoucherCodeResponse {

    public abstract String getStatus();

    public abstract String getMessage();

    public abstract VoucherWrapper getData();

    public static TypeAdapter<VoucherCodeResponse> typeAdapter(Gson gson) {
        return new AutoValue_VoucherCodeResponse.GsonTypeAdapter(gson);
    }
}
