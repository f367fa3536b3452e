/*
 * Adds to a voucher-code answer (status, message and data) a Gson adapter for the keys "status",
 * "message" and "data". Writing always puts out status and leaves out message and data when they
 * are null; reading puts "error" in place of a missing status.
 */
package com.ellenia.direto.model.wrapper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_VoucherCodeResponse extends $AutoValue_VoucherCodeResponse {

  AutoValue_VoucherCodeResponse(String status, String message, VoucherWrapper data) {
    super(status, message, data);
  }

  /**
   * Gson adapter for the keys "status", "message" and "data"; unknown keys and JSON nulls are
   * skipped.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<VoucherCodeResponse> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<VoucherWrapper> dataAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.stringAdapter = gson.getAdapter(String.class);
      this.dataAdapter = gson.getAdapter(VoucherWrapper.class);
    }

    @Override public void write(JsonWriter jsonWriter, VoucherCodeResponse object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("status");
      stringAdapter.write(jsonWriter, object.getStatus());
      // Leaving out a null message or data keeps those keys out of the JSON; read() treats an
      // absent key as null, so the values come back the same.
      if (object.getMessage() != null) {
        jsonWriter.name("message");
        stringAdapter.write(jsonWriter, object.getMessage());
      }
      if (object.getData() != null) {
        jsonWriter.name("data");
        dataAdapter.write(jsonWriter, object.getData());
      }
      jsonWriter.endObject();
    }

    @Override public VoucherCodeResponse read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String status = null;
      String message = null;
      VoucherWrapper data = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null for any key, status included, leaves that field null. For example,
        // {"status":null,"message":"x"} gives status "error" and message "x".
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "status": {
            status = stringAdapter.read(jsonReader);
            break;
          }
          case "message": {
            message = stringAdapter.read(jsonReader);
            break;
          }
          case "data": {
            data = dataAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped, so other fields from the server do not break reading.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // A reply without a status would break the non-null status rule; it counts as "error".
      return new AutoValue_VoucherCodeResponse(status == null ? "error" : status, message, data);
    }
  }
}
