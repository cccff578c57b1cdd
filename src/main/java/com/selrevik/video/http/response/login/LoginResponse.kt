/*
 * Wraps a login reply as a BaseResponse, always passing 0 as its middle constructor argument, and
 * carries the logged-in UserInfo. It can travel in a Parcel: status, msg and entity are written
 * and read back in that order. The Parcel constructor rebuilds the object through the primary
 * constructor, so the middle argument is again 0 after a round trip.
 */
package com.selrevik.video.http.response.login

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.bean.parcel.UserInfo
import kotlin.jvm.JvmField

class LoginResponse(status: Int, msg: String, val entity: UserInfo?) :
    BaseResponse(status, 0, msg), Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: "",
        source.readParcelable<UserInfo>(UserInfo::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(msg)
        // Passes flags 0 to the nested UserInfo rather than the caller's flags.
        dest.writeParcelable(entity, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResponse> =
            object : Parcelable.Creator<LoginResponse> {
                override fun createFromParcel(source: Parcel): LoginResponse {
                    return LoginResponse(source)
                }

                override fun newArray(size: Int): Array<LoginResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
