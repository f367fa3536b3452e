/*
 * An immutable BusinessHour value made of nine nullable properties, which the constructor sets
 * once and the getters read back. equals and hashCode cover every property. equals accepts any
 * BusinessHour on the other side and reads that side through its getters. writeToParcel and
 * CREATOR carry the value through a Parcel in one fixed property order. GsonTypeAdapter maps the
 * value to and from a JSON object with snake_case keys such as is_closed and week_day.
 */
package com.ellenia.direto.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.List;

final class $AutoValue_BusinessHour extends BusinessHour {

  /**
   * Any property may be null. The constructor stores what it gets without checks, and each getter
   * returns that same reference, so the shifts list is shared with whoever built the value.
   */
  private final Long id;
  private final Boolean isClosed;
  private final String weekDay;
  private final Integer position;
  private final String label;
  private final Boolean isAllDay;
  private final String note;
  private final Boolean isActive;
  private final List<BusinessHourShift> shifts;

  /**
   * createFromParcel and GsonTypeAdapter.read both pass their values in this parameter order, so
   * reordering the parameters must be matched in both places.
   */
  $AutoValue_BusinessHour(Long id, Boolean isClosed, String weekDay, Integer position, String label, Boolean isAllDay, String note, Boolean isActive, List<BusinessHourShift> shifts) {
    this.id = id;
    this.isClosed = isClosed;
    this.weekDay = weekDay;
    this.position = position;
    this.label = label;
    this.isAllDay = isAllDay;
    this.note = note;
    this.isActive = isActive;
    this.shifts = shifts;
  }

  /**
   * The field and the JSON key are both id, though the getter is named getHourId.
   */
  @Override
  public Long getHourId() {
    return id;
  }

  @Override
  public Boolean isClosed() {
    return isClosed;
  }

  @Override
  public String getWeekDay() {
    return weekDay;
  }

  @Override
  public Integer getPosition() {
    return position;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public Boolean isAllDay() {
    return isAllDay;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public Boolean isActive() {
    return isActive;
  }

  @Override
  public List<BusinessHourShift> getShifts() {
    return shifts;
  }

  /**
   * Prints each property as name=value in declaration order, with null printed as null; shifts is
   * printed with the list's own toString.
   */
  @Override
  public String toString() {
    return "BusinessHour{"
        + "id=" + id + ", "
        + "isClosed=" + isClosed + ", "
        + "weekDay=" + weekDay + ", "
        + "position=" + position + ", "
        + "label=" + label + ", "
        + "isAllDay=" + isAllDay + ", "
        + "note=" + note + ", "
        + "isActive=" + isActive + ", "
        + "shifts=" + shifts + ""
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BusinessHour can match, not only this class.
    if (!(o instanceof BusinessHour)) {
      return false;
    }
    BusinessHour that = (BusinessHour) o;
    // Each check is null-safe: two nulls match, while a null and a non-null do not, so id 5
    // against id null makes the values unequal.
    return (this.id == null ? that.getHourId() == null : this.id.equals(that.getHourId()))
        && (this.isClosed == null ? that.isClosed() == null : this.isClosed.equals(that.isClosed()))
        && (this.weekDay == null ? that.getWeekDay() == null : this.weekDay.equals(that.getWeekDay()))
        && (this.position == null ? that.getPosition() == null : this.position.equals(that.getPosition()))
        && (this.label == null ? that.getLabel() == null : this.label.equals(that.getLabel()))
        && (this.isAllDay == null ? that.isAllDay() == null : this.isAllDay.equals(that.isAllDay()))
        && (this.note == null ? that.getNote() == null : this.note.equals(that.getNote()))
        && (this.isActive == null ? that.isActive() == null : this.isActive.equals(that.isActive()))
        && (this.shifts == null ? that.getShifts() == null : this.shifts.equals(that.getShifts()));
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property, in the same order as equals, multiplies by 1000003 and
    // XORs that property's hash (0 for null); int overflow simply wraps. With id 2 the first step
    // gives 1 * 1000003 ^ 2 = 1000001.
    int h = 1;
    h = h * 1000003 ^ (id == null ? 0 : id.hashCode());
    h = h * 1000003 ^ (isClosed == null ? 0 : isClosed.hashCode());
    h = h * 1000003 ^ (weekDay == null ? 0 : weekDay.hashCode());
    h = h * 1000003 ^ (position == null ? 0 : position.hashCode());
    h = h * 1000003 ^ (label == null ? 0 : label.hashCode());
    h = h * 1000003 ^ (isAllDay == null ? 0 : isAllDay.hashCode());
    h = h * 1000003 ^ (note == null ? 0 : note.hashCode());
    h = h * 1000003 ^ (isActive == null ? 0 : isActive.hashCode());
    h = h * 1000003 ^ (shifts == null ? 0 : shifts.hashCode());
    return h;
  }

  /**
   * Reads the nine values back in exactly the order writeToParcel wrote them. readValue returns
   * Object, so each value is cast. A shifted order would throw ClassCastException, or it would
   * silently swap same-typed fields such as label and note.
   */
  public static final Parcelable.Creator<$AutoValue_BusinessHour> CREATOR = new Parcelable.Creator<$AutoValue_BusinessHour>() {
    @Override
    @SuppressWarnings("unchecked")
    public $AutoValue_BusinessHour createFromParcel(Parcel in) {
      // Passing the class's own loader lets readValue find the classes of nested values, such as
      // the list elements.
      ClassLoader loader = $AutoValue_BusinessHour.class.getClassLoader();
      return new $AutoValue_BusinessHour(
          (Long) in.readValue(loader),
          (Boolean) in.readValue(loader),
          (String) in.readValue(loader),
          (Integer) in.readValue(loader),
          (String) in.readValue(loader),
          (Boolean) in.readValue(loader),
          (String) in.readValue(loader),
          (Boolean) in.readValue(loader),
          (List<BusinessHourShift>) in.readValue(loader));
    }

    // Parcel uses this to size arrays of this type; every slot starts as null.
    @Override
    public $AutoValue_BusinessHour[] newArray(int size) {
      return new $AutoValue_BusinessHour[size];
    }
  };

  /**
   * writeValue tags each value with its type, so a null or the list each take one call; flags are
   * not used.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeValue(isClosed);
    dest.writeValue(weekDay);
    dest.writeValue(position);
    dest.writeValue(label);
    dest.writeValue(isAllDay);
    dest.writeValue(note);
    dest.writeValue(isActive);
    dest.writeValue(shifts);
  }

  /**
   * 0 tells Android that the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /** Gson adapter: one JSON key a property; unknown keys and JSON nulls are skipped, null properties are left out. */
  public static final class GsonTypeAdapter extends TypeAdapter<BusinessHour> {
    /**
     * One adapter for each distinct Java type, taken once from the Gson passed in: adapter1 serves
     * the three Booleans and adapter2 the three Strings.
     */
    private final TypeAdapter<Long> adapter0;
    private final TypeAdapter<Boolean> adapter1;
    private final TypeAdapter<String> adapter2;
    private final TypeAdapter<Integer> adapter3;
    private final TypeAdapter<List<BusinessHourShift>> adapter4;

    public GsonTypeAdapter(Gson gson) {
      this.adapter0 = gson.getAdapter(Long.class);
      this.adapter1 = gson.getAdapter(Boolean.class);
      this.adapter2 = gson.getAdapter(String.class);
      this.adapter3 = gson.getAdapter(Integer.class);
      // The TypeToken keeps the element type, so shifts are read through Gson's BusinessHourShift
      // adapter instead of as plain maps.
      this.adapter4 = gson.getAdapter(new TypeToken<List<BusinessHourShift>>() {});
    }

    @Override public void write(JsonWriter jsonWriter, BusinessHour object) throws IOException {
      jsonWriter.beginObject();
      if (object.getHourId() != null) {
        jsonWriter.name("id");
        adapter0.write(jsonWriter, object.getHourId());
      }
      if (object.isClosed() != null) {
        jsonWriter.name("is_closed");
        adapter1.write(jsonWriter, object.isClosed());
      }
      if (object.getWeekDay() != null) {
        jsonWriter.name("week_day");
        adapter2.write(jsonWriter, object.getWeekDay());
      }
      if (object.getPosition() != null) {
        jsonWriter.name("position");
        adapter3.write(jsonWriter, object.getPosition());
      }
      if (object.getLabel() != null) {
        jsonWriter.name("label");
        adapter2.write(jsonWriter, object.getLabel());
      }
      if (object.isAllDay() != null) {
        jsonWriter.name("is_all_day");
        adapter1.write(jsonWriter, object.isAllDay());
      }
      if (object.getNote() != null) {
        jsonWriter.name("note");
        adapter2.write(jsonWriter, object.getNote());
      }
      if (object.isActive() != null) {
        jsonWriter.name("is_active");
        adapter1.write(jsonWriter, object.isActive());
      }
      if (object.getShifts() != null) {
        jsonWriter.name("shifts");
        adapter4.write(jsonWriter, object.getShifts());
      }
      jsonWriter.endObject();
    }

    /**
     * Throws if the next token is not the start of a JSON object, because beginObject requires
     * one.
     */
    @Override public BusinessHour read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // A key missing from the JSON leaves its property null: {"id":7,"shifts":[]} gives id 7, an
      // empty shift list, and null for the other seven.
      Long id = null;
      Boolean isClosed = null;
      String weekDay = null;
      Integer position = null;
      String label = null;
      Boolean isAllDay = null;
      String note = null;
      Boolean isActive = null;
      List<BusinessHourShift> shifts = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // If a key appears twice, the later value overwrites the earlier one.
        switch (_name) {
          case "id": id = adapter0.read(jsonReader); break;
          case "is_closed": isClosed = adapter1.read(jsonReader); break;
          case "week_day": weekDay = adapter2.read(jsonReader); break;
          case "position": position = adapter3.read(jsonReader); break;
          case "label": label = adapter2.read(jsonReader); break;
          case "is_all_day": isAllDay = adapter1.read(jsonReader); break;
          case "note": note = adapter2.read(jsonReader); break;
          case "is_active": isActive = adapter1.read(jsonReader); break;
          case "shifts": shifts = adapter4.read(jsonReader); break;
          default: jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // The value is built even when every property is null, as with the empty object {}.
      return new $AutoValue_BusinessHour(id, isClosed, weekDay, position, label, isAllDay, note, isActive, shifts);
    }
  }
}
