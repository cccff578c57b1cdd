/*
 * Carries a sort order's title and id through a parcel; as a data class, a restored sort equals
 * the one it was written from.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A sort order, a choice of the filter screen.
 */
data class FilterSort(val title: String, val id: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterSort> = object : Parcelable.Creator<FilterSort> {
            override fun createFromParcel(source: Parcel): FilterSort = FilterSort(source)
            override fun newArray(size: Int): Array<FilterSort?> = arrayOfNulls(size)
        }
    }

    /**
     * Mirrors writeToParcel's order, title before id; a null title is read as an empty string.
     */
    constructor(source: Parcel) : this(source.readString() ?: "", source.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(id)
    }
}
