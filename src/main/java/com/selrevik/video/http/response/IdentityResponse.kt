/*
 * Response returning an oid string with the base status and message, and the code is fixed to 0.
 * The parcel layout is status, message, oid. Both strings fall back to empty when read as null.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse

class IdentityResponse(
        status: Int,
        msg: String,
        val oid: String
) : BaseResponse(status, 0, msg), Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: ""
    )

    /**
     * The write order must mirror the constructor's reads, because oid and msg are both strings
     * and a swap would not be detected.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        writeString(oid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityResponse> = object : Parcelable.Creator<IdentityResponse> {
            override fun createFromParcel(source: Parcel): IdentityResponse = IdentityResponse(source)
            override fun newArray(size: Int): Array<IdentityResponse?> = arrayOfNulls(size)
        }
    }
}
