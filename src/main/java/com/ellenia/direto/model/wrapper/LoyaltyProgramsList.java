/*
 * Value type for a reply that holds a list of loyalty programs, and typeAdapter gives Gson the
 * JSON adapter from AutoValue_LoyaltyProgramsList.
 */
package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.LoyaltyProgramWrapper;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class LoyaltyProgramsList {

  public abstract List<LoyaltyProgramWrapper> getLoyaltyPrograms();

  public static TypeAdapter<LoyaltyProgramsList> typeAdapter(Gson gson) {
    return new AutoValue_LoyaltyProgramsList.GsonTypeAdapter(gson);
  }

}
