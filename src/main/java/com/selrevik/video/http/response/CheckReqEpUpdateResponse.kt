/*
 * Response carrying a remind value with the base status and message, and the code is fixed to 0 at
 * construction. The parcel layout is status, message, remind, so code is never written and comes
 * back as 0 after a round trip.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse

class CheckReqEpUpdateResponse(
        status: Int,
        msg: String,
        val remind: Int
) : BaseResponse(status, 0, msg), Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: "",
            source.readInt()
    )

    /**
     * This order must match the parcel constructor's arguments exactly, or remind would be read
     * from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        writeInt(remind)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReqEpUpdateResponse> = object : Parcelable.Creator<CheckReqEpUpdateResponse> {
            override fun createFromParcel(source: Parcel): CheckReqEpUpdateResponse = CheckReqEpUpdateResponse(source)
            override fun newArray(size: Int): Array<CheckReqEpUpdateResponse?> = arrayOfNulls(size)
        }
    }
}
