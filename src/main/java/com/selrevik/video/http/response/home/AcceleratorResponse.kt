/*
 * Holds the invite-share state: an invite url, a count of shares made, a completed flag (0 means
 * not done, 1 means done and speed-up allowed) and a tip text. It parcels status, msg, url,
 * shareCount, completed and rule in that order. The base code is fixed at 0 and is not written.
 */
package com.selrevik.video.http.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import kotlin.jvm.JvmField

class AcceleratorResponse
constructor(
    status: Int,
    msg: String,
    //邀请链接
    val url: String?,
    //已分享的数量
    val shareCount:Int,
    //0 未完成 1 已完成 可加速
    val completed:Int,
    //提示
    val rule:String?
) : BaseResponse(status, 0, msg), Parcelable {
    // Reads the six values in writeToParcel's order. Only msg falls back to empty; a null url or
    // rule stays null.
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?:"",
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString()
    )

    override fun describeContents() = 0

    // shareCount and completed are both ints, so swapping them on one side would not fail but
    // would silently exchange their values.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        writeString(url)
        writeInt(shareCount)
        writeInt(completed)
        writeString(rule)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceleratorResponse> = object : Parcelable.Creator<AcceleratorResponse> {
            override fun createFromParcel(source: Parcel): AcceleratorResponse = AcceleratorResponse(source)
            override fun newArray(size: Int): Array<AcceleratorResponse?> = arrayOfNulls(size)
        }
    }
}
