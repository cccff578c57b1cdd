/*
 * Entity response carrying one EpComment. It supplies EpComment's class loader and creator to
 * BaseEntityResponse, which handles reading and writing the base data.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.EpComment

class CreateCommentResponse : BaseEntityResponse<EpComment> {
    /**
     * Passes zero status, zero code and a fixed message to the base, marking a response built
     * locally rather than read from a parcel.
     */
    constructor() : super(0, 0, "Local Invalid Response")

    constructor(source: Parcel) : super(source)

    /**
     * Used by the base class when it needs a class loader for the EpComment entity.
     */
    override fun classLoader(): ClassLoader {
        return EpComment::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<EpComment> {
        return EpComment.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateCommentResponse> {
            override fun createFromParcel(source: Parcel): CreateCommentResponse {
                return CreateCommentResponse(source)
            }

            override fun newArray(size: Int): Array<CreateCommentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
