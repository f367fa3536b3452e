/*
 * Sign-up reply that adds login data and a detail string to the status and message from
 * GenericResponse.
 */
package com.ellenia.direto.model.wrapper;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class SignUpResponse extends GenericResponse {

    /**
     * Codes for a duplicate document or a duplicate email.
     */
    public static String DOCUMENT_DUPLICATE = "document_duplicate";
    public static String EMAIL_DUPLICATE = "email_duplicate";

    public abstract LoginWrapper getLogin();

    public abstract String getDetail();

    public static TypeAdapter<SignUpResponse> typeAdapter(Gson gson) {
        return new AutoValue_SignUpResponse.GsonTypeAdapter(gson);
    }

}
