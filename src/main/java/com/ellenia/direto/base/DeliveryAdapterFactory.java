/*
 * Chooses the adapter by comparing the raw class that Gson asks for with six value classes, two
 * classes sharing one adapter, and hands back that class's own static typeAdapter(gson).
 */
package com.ellenia.direto.base;

import com.ellenia.direto.model.BusinessHour;
import com.ellenia.direto.model.LoyaltyProgramWrapper;
import com.ellenia.direto.model.Order;
import com.ellenia.direto.model.wrapper.GenericResponse;
import com.ellenia.direto.model.wrapper.LoyaltyProgramsList;
import com.ellenia.direto.model.wrapper.SignUpResponse;
import com.ellenia.direto.model.wrapper.VoucherCodeResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Gson's way to the AutoValue classes: each abstract value class is read and written by the
 * adapter that its typeAdapter(Gson) hands out. A plain GenericResponse (status and message) is
 * read as the SignUpResponse that carries them.
 */
public final class DeliveryAdapterFactory implements TypeAdapterFactory {

    /**
     * A new factory on each call; it keeps no state, so any instance acts the same.
     */
    public static TypeAdapterFactory create() {
        return new DeliveryAdapterFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match is exact equality of the raw class, so a subclass of these classes is not
        // matched and is left to Gson's other factories.
        Class<? super T> rawType = type.getRawType();
        if (BusinessHour.class.equals(rawType)) {
            // The unchecked cast holds because rawType equals BusinessHour, so T is BusinessHour;
            // the same holds for each branch below.
            return (TypeAdapter<T>) BusinessHour.typeAdapter(gson);
        } else if (LoyaltyProgramWrapper.class.equals(rawType)) {
            return (TypeAdapter<T>) LoyaltyProgramWrapper.typeAdapter(gson);
        } else if (Order.class.equals(rawType)) {
            return (TypeAdapter<T>) Order.typeAdapter(gson);
        } else if (LoyaltyProgramsList.class.equals(rawType)) {
            return (TypeAdapter<T>) LoyaltyProgramsList.typeAdapter(gson);
        } else if (SignUpResponse.class.equals(rawType) || GenericResponse.class.equals(rawType)) {
            return (TypeAdapter<T>) SignUpResponse.typeAdapter(gson);
        } else if (VoucherCodeResponse.class.equals(rawType)) {
            return (TypeAdapter<T>) VoucherCodeResponse.typeAdapter(gson);
        }
        // Null tells Gson this factory does not handle the type, so the next registered factory is
        // asked.
        return null;
    }
}
