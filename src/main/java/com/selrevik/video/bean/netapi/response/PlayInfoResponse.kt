/*
 * Wraps a single PlayInfo entity. It overrides only the hooks BaseEntityResponse asks for, the
 * element class loader and the creator, so the parcel layout is exactly the base class layout.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.PlayInfo

class PlayInfoResponse : BaseEntityResponse<PlayInfo> {
    constructor() : super()

    constructor(source: Parcel) : super(source)

    /**
     * Series is not involved here; PlayInfo's own class loader is the one that resolves the
     * wrapped entity.
     */
    override fun classLoader(): ClassLoader {
        return PlayInfo::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<PlayInfo> {
        return PlayInfo.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayInfoResponse> = object : Parcelable.Creator<PlayInfoResponse> {
            override fun createFromParcel(source: Parcel) = PlayInfoResponse(source)
            override fun newArray(size: Int) = arrayOfNulls<PlayInfoResponse>(size)
        }
    }
}
