/*
 * Carries a show type's name and id as a Parcelable data class, so two choices compare equal when
 * name and id match.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A show type of a channel, a choice of the filter screen.
 */
data class FilterShowType(val showTypeName: String, val showTypeId: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterShowType> = object : Parcelable.Creator<FilterShowType> {
            override fun createFromParcel(source: Parcel): FilterShowType = FilterShowType(source)
            override fun newArray(size: Int): Array<FilterShowType?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the name then the id, the order writeToParcel uses; a missing name falls back to an
     * empty string.
     */
    constructor(source: Parcel) : this(source.readString() ?: "", source.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(showTypeName)
        dest.writeInt(showTypeId)
    }
}
