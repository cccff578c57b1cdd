/*
 * Holds a status, a message and a mutable favorite flag, with code fixed at 0 and not parceled.
 * writeToParcel writes status, msg and favorite, and the Parcel constructor reads them back in
 * that order, turning a null message into an empty string.
 */
package com.selrevik.video.http.response.home

import android.os.Parcel
import com.selrevik.video.http.BaseResponse

class ShowFavoriteCheck(
        status: Int,
        msg: String,
        var favorite: Int
) : BaseResponse(status, 0, msg) {

    /**
     * This overrides the write hook declared by BaseResponse.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        parcel.writeInt(favorite)
    }

    constructor(source: Parcel) : this(source.readInt(),source.readString()?:"",source.readInt())

    override fun describeContents() = 0

    /**
     * CREATOR points here so a parcel can be rebuilt into this type.
     */
    class ParcelCreator : android.os.Parcelable.Creator<ShowFavoriteCheck> {
        override fun createFromParcel(parcel: Parcel): ShowFavoriteCheck {
            return ShowFavoriteCheck(parcel)
        }

        override fun newArray(size: Int): Array<ShowFavoriteCheck?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()
    }
}
