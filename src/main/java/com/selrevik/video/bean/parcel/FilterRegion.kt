/*
 * Carries a region's name and id between screens as a Parcelable; being a data class, it compares
 * by both fields.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A region, a choice of the filter screen.
 */
data class FilterRegion(val regionName: String, val regionId: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterRegion> = object : Parcelable.Creator<FilterRegion> {
            override fun createFromParcel(source: Parcel): FilterRegion = FilterRegion(source)
            override fun newArray(size: Int): Array<FilterRegion?> = arrayOfNulls(size)
        }
    }

    /**
     * A null name read from the parcel becomes an empty string, since regionName is not nullable;
     * the id follows the name.
     */
    constructor(source: Parcel) : this(source.readString() ?: "", source.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regionName)
        dest.writeInt(regionId)
    }
}
