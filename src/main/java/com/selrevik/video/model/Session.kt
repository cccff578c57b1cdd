/*
 * Holds an access token and a refresh token that can travel in an Android Parcel. The no-argument
 * constructor gives two empty strings.
 */
package com.selrevik.video.model

import android.os.Parcel
import android.os.Parcelable

data class Session(
    val accessToken: String,
    val refreshToken: String,
) : Parcelable {
    constructor() : this("", "")

    /**
     * Reads the tokens in the order writeToParcel writes them, and turns a null string into "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(parcel)
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
