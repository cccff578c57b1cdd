/*
 * Holds a status, a message and a list of Channel items, and parcels them in that order. The base
 * code is fixed at 0 and never written, so a restored object also has code 0. CREATOR hands out a
 * ParcelCreator that calls the Parcel constructor.
 */
package com.selrevik.video.bean.netapi.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Channel

class ChannelListResponse(
        status: Int,
        msg: String,
        val list: List<Channel> = emptyList()
) : BaseResponse(status, 0, msg), Parcelable {
    /**
     * This order must match the Parcel constructor below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        parcel.writeTypedList(list)
    }

    /**
     * If the list reads back as null it falls back to an empty list, so list is never null after
     * restoring.
     */
    constructor(source: Parcel) : this(source.readInt(),source.readString() ?:"",
        source.createTypedArrayList(Channel.CREATOR) ?: emptyList<Channel>()
    )

    override fun describeContents() = 0

    class ParcelCreator : android.os.Parcelable.Creator<ChannelListResponse> {
        override fun createFromParcel(parcel: Parcel): ChannelListResponse {
            return ChannelListResponse(parcel)
        }

        override fun newArray(size: Int): Array<ChannelListResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()
    }
}
