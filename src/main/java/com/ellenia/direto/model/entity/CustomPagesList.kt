/*
 * A list of CustomPage that can also travel in a Parcel: writeToParcel writes the elements with
 * writeList, and CREATOR reads them back into a new list in the same order.
 */
package com.ellenia.direto.model.entity

import android.os.Parcel
import android.os.Parcelable

/** A store's custom pages; kept as JSON text in the store's custompages column. */
class CustomPagesList() : ArrayList<CustomPage>(), Parcelable {

    constructor(pages: Collection<CustomPage>) : this() {
        addAll(pages)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(this)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomPagesList> {
        override fun createFromParcel(parcel: Parcel): CustomPagesList =
            CustomPagesList().apply {
                // readArrayList returns an untyped list, so the cast is unchecked; it is given
                // CustomPage's class loader so each parcelled page can be rebuilt.
                @Suppress("UNCHECKED_CAST")
                addAll(parcel.readArrayList(CustomPage::class.java.classLoader) as List<CustomPage>)
            }

        override fun newArray(size: Int): Array<CustomPagesList?> = arrayOfNulls(size)
    }
}
