/*
 * Carries the newest app version the server offers and moves it between Android components as a
 * Parcelable. writeToParcel and the secondary constructor must keep the same field order, and
 * CREATOR is what Android calls to rebuild an instance from a parcel.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The newest version the server offers: apk url, name, code, update type (2 = forced) and notes.
 */
data class VersionInfo(
    val url: String = "",
    val versionName: String = "",
    val versionCode: Int = 0,
    val updateType: Int = 0,
    val content: String = "",
) : Parcelable {
    val isForceUpdate: Boolean get() = updateType == 2

    /**
     * Reads url, versionName, versionCode, updateType and content in the order writeToParcel
     * writes them; a null string comes back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(), parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(versionName)
        parcel.writeInt(versionCode)
        parcel.writeInt(updateType)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VersionInfo> {
        override fun createFromParcel(parcel: Parcel): VersionInfo = VersionInfo(parcel)

        override fun newArray(size: Int): Array<VersionInfo?> = arrayOfNulls(size)
    }
}
