/*
 * Response wrapping an optional Series entity with the base status and message, and the code is
 * fixed to 0. The parcel layout is status, message, then the nested Series. Code is not written,
 * so unparcelled instances always have code 0.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.bean.parcel.Series

/**
 * entity is nullable, so callers must check it even when isSucceed is true.
 */
class PlayDetailResponse(status: Int, msg: String, val entity: Series?) :
    BaseResponse(status, 0, msg), Parcelable {

    /**
     * The Series class loader lets readParcelable find the entity's class, and a null entity
     * written earlier reads back as null.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: "",
            source.readParcelable<Series>(Series::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        writeParcelable(entity, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayDetailResponse> = object : Parcelable.Creator<PlayDetailResponse> {
            override fun createFromParcel(source: Parcel): PlayDetailResponse = PlayDetailResponse(source)
            override fun newArray(size: Int): Array<PlayDetailResponse?> = arrayOfNulls(size)
        }
    }
}
