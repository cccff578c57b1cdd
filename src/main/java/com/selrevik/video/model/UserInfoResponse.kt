/*
 * Wraps one nullable User as a BaseResponse that can be parceled. The entity goes through its own
 * Parcelable support, and the companion CREATOR rebuilds the response from a Parcel.
 */
package com.selrevik.video.model

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse

data class UserInfoResponse(
    val entity: User?
) : BaseResponse() {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(User::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Writes the user after whatever the base class writes, passing the caller's flags
        // through.
        parcel.writeParcelable(entity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfoResponse> {
        override fun createFromParcel(parcel: Parcel): UserInfoResponse {
            return UserInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
