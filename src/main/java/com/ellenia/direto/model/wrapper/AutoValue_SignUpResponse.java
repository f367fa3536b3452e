/*
 * Holds a sign-up answer's status, message, login data and detail as a value object with
 * value-based equality, and turns it to and from JSON through the nested Gson adapter. The adapter
 * takes its String and LoginWrapper adapters from the Gson passed in, and maps the login to the
 * JSON key "data". The constructor does not check its arguments, so any field may be null.
 */
package com.ellenia.direto.model.wrapper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_SignUpResponse extends SignUpResponse {

  private final String status;
  private final String message;
  private final LoginWrapper login;
  private final String detail;

  AutoValue_SignUpResponse(String status, String message, LoginWrapper login, String detail) {
    this.status = status;
    this.message = message;
    this.login = login;
    this.detail = detail;
  }

  @Override
  public String getStatus() {
    return status;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public LoginWrapper getLogin() {
    return login;
  }

  @Override
  public String getDetail() {
    return detail;
  }

  @Override
  public String toString() {
    return "SignUpResponse{status=" + status + ", message=" + message + ", login=" + login + ", detail=" + detail + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignUpResponse) {
      SignUpResponse that = (SignUpResponse) o;
      // Compares through the other object's getters, so any SignUpResponse with the same four
      // values is equal; two nulls in the same field match.
      return (status == null ? that.getStatus() == null : status.equals(that.getStatus()))
          && (message == null ? that.getMessage() == null : message.equals(that.getMessage()))
          && (login == null ? that.getLogin() == null : login.equals(that.getLogin()))
          && (detail == null ? that.getDetail() == null : detail.equals(that.getDetail()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Starting from 1, each field multiplies the running hash by 1000003 and XORs in its own hash
    // (0 for null), so the same value in a different field gives a different hash.
    h = h * 1000003 ^ (status == null ? 0 : status.hashCode());
    h = h * 1000003 ^ (message == null ? 0 : message.hashCode());
    h = h * 1000003 ^ (login == null ? 0 : login.hashCode());
    h = h * 1000003 ^ (detail == null ? 0 : detail.hashCode());
    return h;
  }

  /**
   * Gson adapter for the keys "status", "message", "data" (the login) and "detail"; unknown keys
   * and JSON nulls are skipped.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<SignUpResponse> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<LoginWrapper> loginAdapter;

    public GsonTypeAdapter(Gson gson) {
      // Both adapters are looked up once here and reused by every read and write; the Gson given
      // decides how a LoginWrapper is mapped.
      this.stringAdapter = gson.getAdapter(String.class);
      this.loginAdapter = gson.getAdapter(LoginWrapper.class);
    }

    @Override public void write(JsonWriter jsonWriter, SignUpResponse object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("status");
      stringAdapter.write(jsonWriter, object.getStatus());
      jsonWriter.name("message");
      stringAdapter.write(jsonWriter, object.getMessage());
      // The login goes under "data", the key read() takes it from, so writing and then reading
      // gives the login back.
      jsonWriter.name("data");
      loginAdapter.write(jsonWriter, object.getLogin());
      jsonWriter.name("detail");
      stringAdapter.write(jsonWriter, object.getDetail());
      jsonWriter.endObject();
    }

    @Override public SignUpResponse read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String status = null;
      String message = null;
      LoginWrapper login = null;
      String detail = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null leaves the field at its starting null, just as an absent key does; skipValue
        // is needed to move past the null token.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "status": status = stringAdapter.read(jsonReader); break;
          case "message": message = stringAdapter.read(jsonReader); break;
          case "data": login = loginAdapter.read(jsonReader); break;
          case "detail": detail = stringAdapter.read(jsonReader); break;
          // Unknown keys are skipped whole, nested objects included, so extra server fields do not
          // break reading.
          default: jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_SignUpResponse(status, message, login, detail);
    }
  }
}
