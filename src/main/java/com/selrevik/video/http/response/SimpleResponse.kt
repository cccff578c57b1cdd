/*
 * Plain response carrying only status, code and message. Unlike the other responses here, it keeps
 * the code and parcels it, in the order status, code, message.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse

class SimpleResponse(status: Int, code: Int, msg: String) : BaseResponse(status, code, msg), Parcelable {

    /**
     * readString()!! throws if the message was written as null, where the other responses fall
     * back to an empty string.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeInt(code)
        // The code is written between status and message, matching the parcel constructor's second
        // readInt.
        writeString(msg)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleResponse> = object : Parcelable.Creator<SimpleResponse> {
            override fun createFromParcel(source: Parcel): SimpleResponse = SimpleResponse(source)
            override fun newArray(size: Int): Array<SimpleResponse?> = arrayOfNulls(size)
        }
    }
}
