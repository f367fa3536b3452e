/*
 * Reads and writes a loyalty program list as a JSON object whose one known key, "loyaltyprograms",
 * holds the list. The nested GsonTypeAdapter asks Gson for a list adapter once, when it is built,
 * and reuses it for every read and write.
 */
package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.LoyaltyProgramWrapper;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_LoyaltyProgramsList extends $AutoValue_LoyaltyProgramsList {

  AutoValue_LoyaltyProgramsList(
      List<LoyaltyProgramWrapper> loyaltyPrograms) {
    super(loyaltyPrograms);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<LoyaltyProgramsList> {
    private final TypeAdapter<List<LoyaltyProgramWrapper>> listAdapter;
    public GsonTypeAdapter(Gson gson) {
      this.listAdapter = gson.getAdapter(new TypeToken<List<LoyaltyProgramWrapper>>() {});
    }
    @Override public LoyaltyProgramsList read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      List<LoyaltyProgramWrapper> tmpLoyaltyPrograms = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null under any key is skipped, so the field stays null and is never passed to the
        // list adapter.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "loyaltyprograms": {
            tmpLoyaltyPrograms = listAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are skipped, so extra fields in the object don't break parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // If the key was absent or null, the list passed on here is null.
      return new AutoValue_LoyaltyProgramsList(tmpLoyaltyPrograms);
    }
    @Override public void write(JsonWriter jsonWriter, LoyaltyProgramsList object) throws IOException {
      jsonWriter.beginObject();
      // A null list writes an empty object, and read turns that back into a null list.
      if (object.getLoyaltyPrograms() != null) {
        jsonWriter.name("loyaltyprograms");
        listAdapter.write(jsonWriter, object.getLoyaltyPrograms());
      }
      jsonWriter.endObject();
    }
  }

}
