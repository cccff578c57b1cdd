/*
 * Pairs a link type code with its URL as a Parcelable value. The no-arg constructor gives type 0
 * and an empty URL, and a null URL read from a Parcel also becomes empty.
 */
package com.selrevik.video.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadLink(val type: Int, val url: String) : Parcelable {
    constructor() : this(0, "")

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DownloadLink> {
        override fun createFromParcel(parcel: Parcel): DownloadLink {
            return DownloadLink(parcel)
        }

        override fun newArray(size: Int): Array<DownloadLink?> {
            return arrayOfNulls(size)
        }
    }
}
