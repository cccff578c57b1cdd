/*
 * Parcelable response that adds one integer, remind, after the base status, code and msg fields.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse

class CheckReqEpUpdateResponse() : BaseResponse() {
    var remind: Int = 0

    /**
     * Builds an empty instance and then reads the base fields before remind. This mirrors
     * writeToParcel, which writes super's fields first and appends remind.
     */
    constructor(parcel: Parcel) : this() {
        readParcel(parcel)
        // Reading remind before readParcel would shift every field by one slot.
        remind = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(remind)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReqEpUpdateResponse> = object : Parcelable.Creator<CheckReqEpUpdateResponse> {
            override fun createFromParcel(parcel: Parcel): CheckReqEpUpdateResponse {
                return CheckReqEpUpdateResponse(parcel)
            }

            override fun newArray(size: Int): Array<CheckReqEpUpdateResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
