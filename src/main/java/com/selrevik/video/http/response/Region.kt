/*
 * Parcelable region entry with id, code, weight, calling code and name, whose identity is its id
 * alone.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable

data class Region(
    val id: Int,
    val regionCode: Int,
    val weight: Int,
    val callingCode: String? = null,
    val name: String? = null,
) : Parcelable {

    /**
     * An empty Region uses Integer.MIN_VALUE as its id, with zeros and nulls elsewhere.
     */
    constructor() : this(
        Integer.MIN_VALUE, 0, 0, null, null,
    )

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Equality compares only id and the exact class, so Region(5, 1, 2, "x", "A") equals Region(5,
     * 9, 9, null, "B"); hashCode returns id to stay consistent, hashing both to 5.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Region

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the Parcel constructor: three ints, then callingCode and name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(regionCode)
        parcel.writeInt(weight)
        parcel.writeString(callingCode)
        parcel.writeString(name)
    }

    class RegionCreator : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            return Region(parcel)
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RegionCreator()
    }
}
