/*
 * Concrete value class for LoyaltyProgramWrapper with a Gson adapter that maps its single status
 * field to and from a JSON object. On write, the "status" key is left out when status is null. On
 * read, null values and unknown keys are ignored, and whatever status was found, possibly null,
 * goes to the constructor.
 */
package com.ellenia.direto.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_LoyaltyProgramWrapper extends $AutoValue_LoyaltyProgramWrapper {

  AutoValue_LoyaltyProgramWrapper(String status) {
    super(status);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<LoyaltyProgramWrapper> {

    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.stringAdapter = gson.getAdapter(String.class);
    }

    @Override public void write(JsonWriter jsonWriter, LoyaltyProgramWrapper object)
        throws IOException {
      jsonWriter.beginObject();
      if (object.getStatus() != null) {
        jsonWriter.name("status");
        stringAdapter.write(jsonWriter, object.getStatus());
      }
      jsonWriter.endObject();
    }

    @Override public LoyaltyProgramWrapper read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String status = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is skipped before the switch, so status stays null instead of being passed
        // to the string adapter.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "status": {
            status = stringAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are consumed with skipValue, which keeps the reader positioned at the
          // next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_LoyaltyProgramWrapper(status);
    }
  }

}
