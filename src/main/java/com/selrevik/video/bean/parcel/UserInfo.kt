package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The signed-in user as the login answer gives it and the session store keeps it: the session
 * key the requests carry, the user id, the share tracking id, avatar and nick name.
 */
data class UserInfo(
    val key: String? = null,
    val userId: Int = 0,
    val trackId: String? = null,
    val avatar: String = "",
    val nick: String = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readInt(), parcel.readString(),
        parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(userId)
        parcel.writeString(trackId)
        parcel.writeString(avatar)
        parcel.writeString(nick)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(parcel)

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
