package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A range of years (code as the server names it), a choice of the filter screen.
 */
data class FilterYearRange(val name: String, val code: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterYearRange> = object : Parcelable.Creator<FilterYearRange> {
            override fun createFromParcel(source: Parcel): FilterYearRange = FilterYearRange(source)
            override fun newArray(size: Int): Array<FilterYearRange?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this(source.readString() ?: "", source.readString() ?: "")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
    }
}
