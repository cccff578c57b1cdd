/*
 * Entity response whose payload is a Count. It gives Count's class loader and creator to
 * BaseEntityResponse, which does the parcel work.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse

class MessageCountResponse : BaseEntityResponse<Count> {
    /**
     * Relies on the base class's own defaults instead of the placeholder values used by other
     * entity responses.
     */
    constructor() : super()

    constructor(source: Parcel) : super(source)

    override fun classLoader(): ClassLoader {
        return Count::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<Count> {
        return Count.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageCountResponse> {
            override fun createFromParcel(source: Parcel): MessageCountResponse {
                return MessageCountResponse(source)
            }

            override fun newArray(size: Int): Array<MessageCountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
