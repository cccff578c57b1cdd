/*
 * Response carrying a list of recommended Series with the BaseResponse status and message, passed
 * through a Parcel as status, msg, then the typed list.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.bean.parcel.Series

/**
 * Passes 0 as the second BaseResponse argument; that value is not written to the parcel, so it is
 * 0 after every round trip.
 */
class PlayDetailRecommendResponse(status: Int, msg: String, val list: List<Series>?) :
    BaseResponse(status, 0, msg) {

    /**
     * A null msg is read back as "", and a list that writeTypedList wrote as null comes back from
     * createTypedArrayList as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(Series.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PlayDetailRecommendResponseCreator : Parcelable.Creator<PlayDetailRecommendResponse> {
        override fun createFromParcel(parcel: Parcel): PlayDetailRecommendResponse {
            return PlayDetailRecommendResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlayDetailRecommendResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PlayDetailRecommendResponseCreator()
    }
}
