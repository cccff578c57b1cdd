/*
 * Parcelable value holding a single user message count. Its parcel layout is one int, written and
 * read in the same position.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

data class Count(val userMsgCount:Int) : Parcelable {

    /**
     * Reads the one int written by writeToParcel; there is no version or null marker.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userMsgCount)
    }

    override fun describeContents(): Int {
        return 0
    }



    /**
     * The companion object doubles as the required CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Count> {
        override fun createFromParcel(parcel: Parcel): Count {
            return Count(parcel)
        }

        override fun newArray(size: Int): Array<Count?> {
            return arrayOfNulls(size)
        }
    }
}
