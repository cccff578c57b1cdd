/*
 * Response wrapping an optional PlayInfo entity with the base status and message, and the code is
 * fixed to 0. The parcel layout is status, message, then the nested PlayInfo. Code is dropped when
 * parcelling, so a restored instance has code 0.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.bean.parcel.PlayInfo

class PlayInfoResponse(status: Int, msg: String, val entity: PlayInfo?) :
    BaseResponse(status, 0, msg), Parcelable {

    /**
     * The PlayInfo class loader resolves the nested object's class, and a null entity reads back
     * as null.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: "",
            source.readParcelable<PlayInfo>(PlayInfo::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        // Flags 0 means no special write flags are passed on to the nested PlayInfo.
        writeParcelable(entity, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayInfoResponse> = object : Parcelable.Creator<PlayInfoResponse> {
            override fun createFromParcel(source: Parcel): PlayInfoResponse = PlayInfoResponse(source)
            override fun newArray(size: Int): Array<PlayInfoResponse?> = arrayOfNulls(size)
        }
    }

}
