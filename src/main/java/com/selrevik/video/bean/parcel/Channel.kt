/*
 * Describes a channel as a Parcelable record whose equality and hash rest only on channelId and
 * catId. Two channels that differ in name, notice or close therefore count as equal in sets, maps
 * and list lookups. Fields go into the Parcel in a fixed order that the Parcel constructor
 * mirrors.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class Channel(
    val channelId: Int,
    val channelName: String,
    val notice: String?,
    val catId: Int,
    var close: Int
) : Parcelable {

    /**
     * A null notice written by writeToParcel comes back as an empty string, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Channel
        if (channelId != other.channelId) return false
        if (catId != other.catId) return false
        return true
    }

    /**
     * Combines the same two keys that equals uses, as 31 * channelId + catId: channelId 2 and
     * catId 5 give 67. Changing close leaves the hash unchanged, so a Channel can stay in a
     * HashSet while close changes.
     */
    override fun hashCode(): Int {
        var result = channelId
        result = 31 * result + catId
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeString(channelName)
        parcel.writeString(notice)
        parcel.writeInt(catId)
        parcel.writeInt(close)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(parcel)
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
