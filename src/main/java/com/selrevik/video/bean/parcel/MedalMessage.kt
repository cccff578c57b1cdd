/*
 * Parcels a medal message's text as one string.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/** Payload of a medal message: the text shown beside the medal icon. */
class MedalMessage(var msg: String? = null) : Parcelable {
    /**
     * Reads the one string writeToParcel writes; a null msg stays null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the outer class gets the static field of that name that Parcelable lookups
     * need.
     */
    companion object CREATOR : Parcelable.Creator<MedalMessage> {
        override fun createFromParcel(parcel: Parcel): MedalMessage = MedalMessage(parcel)

        override fun newArray(size: Int): Array<MedalMessage?> = arrayOfNulls(size)
    }
}
