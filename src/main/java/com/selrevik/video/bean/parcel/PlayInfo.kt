/*
 * Pairs a play URL with a type value so it can travel between Android components in a Parcel. The
 * int is written before the string, and the constructor reads them in that order.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class PlayInfo (val playType: Int,
                     var playUrl: String) : Parcelable{

    companion object {
        /**
         * Each type is its own bit: TYPE_M3U8 is 1 and TYPE_MP4 is 2.
         */
        const val TYPE_M3U8 = 1 shl 0
        const val TYPE_MP4 = 1 shl 1

        @JvmField
        val CREATOR: Parcelable.Creator<PlayInfo> = object : Parcelable.Creator<PlayInfo> {
            override fun createFromParcel(source: Parcel): PlayInfo = PlayInfo(source)
            override fun newArray(size: Int): Array<PlayInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * A null URL read from the parcel becomes an empty string, since playUrl is non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(playType)
        dest.writeString(playUrl)
    }
    override fun describeContents(): Int {
        return 0
    }
}
