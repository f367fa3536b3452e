/*
 * An ArrayList of Item that also implements Parcelable. writeToParcel writes only the int 1 and no
 * elements, and CREATOR turns a nonzero int into a new empty ItemsList and 0 into null. The search
 * and remove overrides return a miss for any argument that is not an Item.
 */
package com.ellenia.direto.model.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public final class ItemsList extends ArrayList<Item> implements Parcelable {

    public int size() {
        return super.size();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int indexOf(Object obj) {

        // A null argument also fails instanceof, so the result is -1 even when the list holds a
        // null entry.
        if (!(obj instanceof Item))
            return -1;

        return super.indexOf(obj);
    }

    public int lastIndexOf(Object obj) {

        if (!(obj instanceof Item))
            return -1;

        return super.lastIndexOf(obj);
    }

    public boolean remove(Object obj) {

        if (!(obj instanceof Item))
            return false;

        return super.remove(obj);
    }

    public boolean contains(Object obj) {

        if (!(obj instanceof Item))
            return false;

        return super.contains(obj);
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Only the marker 1 is written; the flags argument is ignored.
        parcel.writeInt(1);
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {

        public Object[] newArray(int i) {
            return new ItemsList[i];
        }

        public Object createFromParcel(Parcel parcel) {
            // Reads the marker written by writeToParcel; 1 yields an empty list.
            if (parcel.readInt() != 0)
                return new ItemsList();

            return null;
        }
    }

}
