/*
 * Response holding a list of Episode items with the base status and message, and the code is fixed
 * to 0. The list is written as a typed list and rebuilt with Episode.CREATOR, in the order status,
 * message, list.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.bean.parcel.Episode

/**
 * The list defaults to empty but stays nullable, and a null list written to a parcel comes back as
 * null rather than as an empty list.
 */
class PlayListResponse(
    status: Int,
    msg: String,
    val list: List<Episode>? = emptyList()
) : BaseResponse(status, 0, msg), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(Episode.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<PlayListResponse> {
        override fun createFromParcel(parcel: Parcel): PlayListResponse {
            return PlayListResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlayListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
