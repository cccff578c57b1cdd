/*
 * Parcelable holder for a named group of Region entries, rebuilt by CREATOR through the Parcel
 * constructor.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable

class Continent(
    var regions: List<Region>? = null,
    var name: String? = null,
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes: the typed Region list, then the name;
     * changing the order on one side only would misread both fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Region.CREATOR),
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(regions)
        parcel.writeString(name)
    }

    class ContinentCreator : Parcelable.Creator<Continent> {
        override fun createFromParcel(parcel: Parcel): Continent {
            return Continent(parcel)
        }

        override fun newArray(size: Int): Array<Continent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ContinentCreator()
    }
}
