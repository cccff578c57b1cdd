/*
 * Parcelable wrapper around a single user message count, written and read as one int.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable

data class Count(
    val userMsgCount: Int,
) : Parcelable {

    /**
     * Reading back one int mirrors writeToParcel, so a parcel holding 7 rebuilds
     * Count(userMsgCount = 7).
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userMsgCount)
    }

    class CountCreator : Parcelable.Creator<Count> {
        override fun createFromParcel(parcel: Parcel): Count {
            return Count(parcel)
        }

        override fun newArray(size: Int): Array<Count?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CountCreator()
    }
}
