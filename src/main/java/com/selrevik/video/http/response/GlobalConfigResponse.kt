/*
 * Response wrapping an optional GlobalConfig with the base status and message, and the code is
 * fixed to 0. Its parcel layout is status, message, then the nested config. Code is not written,
 * so it is always 0 after unparcelling.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.bean.parcel.GlobalConfig

class GlobalConfigResponse(
        status: Int,
        msg: String,
        val configs: GlobalConfig?
) : BaseResponse(status, 0, msg), Parcelable {

    /**
     * The GlobalConfig class loader is passed so the nested object's class can be resolved when it
     * is read back.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: "",
            source.readParcelable<GlobalConfig>(GlobalConfig::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        // A null configs is written as a null marker, so readParcelable gives null back rather
        // than failing.
        writeParcelable(configs, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalConfigResponse> = object : Parcelable.Creator<GlobalConfigResponse> {
            override fun createFromParcel(source: Parcel): GlobalConfigResponse = GlobalConfigResponse(source)
            override fun newArray(size: Int): Array<GlobalConfigResponse?> = arrayOfNulls(size)
        }
    }
}
