/*
 * Holds app-wide settings as one immutable value that Android can pass between components inside a
 * Parcel. A Parcel stores no field names. So writeToParcel and the Parcel constructor must handle
 * the seven fields in the same order and with the same types. The framework rebuilds instances
 * through CREATOR.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class GlobalConfig(
    val shareText: String,
    val contact: String,
    val shareUrl: String,
    val shareDescription: String,
    val activityCnAcceleratorEnabled: Int,
    val playDownloadLimit: Int,
    val searchSuggestions: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalConfig> = object : Parcelable.Creator<GlobalConfig> {
            override fun createFromParcel(source: Parcel): GlobalConfig = GlobalConfig(source)
            override fun newArray(size: Int): Array<GlobalConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareText)
        dest.writeString(contact)
        dest.writeString(shareUrl)
        dest.writeString(shareDescription)
        dest.writeInt(activityCnAcceleratorEnabled)
        dest.writeInt(playDownloadLimit)
        dest.writeString(searchSuggestions)
    }

    /**
     * Reads the fields back in writeToParcel's order. A null in any of the first four strings
     * becomes an empty string. searchSuggestions keeps null because it is nullable.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString()
    )
}
