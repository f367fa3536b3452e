/*
 * Holds a loyalty program's status string, read through the generated Gson adapter; expiredStatus
 * holds the "expired" status value.
 */
package com.ellenia.direto.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class LoyaltyProgramWrapper {

  public static String expiredStatus = "expired";

  public static TypeAdapter<LoyaltyProgramWrapper> typeAdapter(Gson gson) {
    return new AutoValue_LoyaltyProgramWrapper.GsonTypeAdapter(gson);
  }

  public abstract String getStatus();

}
