/*
 * Result of creating a comment: the BaseResponse status and message plus the created EpComment,
 * carried across a Parcel in the order status, msg, entity.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.model.EpComment

class CreateCommentResponse(
    status: Int,
    msg: String,
    val entity: EpComment?,
) : BaseResponse(status, 0, msg) {
    /**
     * Placeholder built with status 0, the fixed message "Local Invalid Response" and no entity.
     */
    constructor() : this(0, "Local Invalid Response", null)

    /**
     * A null string read back becomes "", so msg is never null after unparceling.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: "",
        source.readParcelable(EpComment::class.java.classLoader),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        writeParcelable(entity, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateCommentResponse> = object : Parcelable.Creator<CreateCommentResponse> {
            override fun createFromParcel(source: Parcel): CreateCommentResponse = CreateCommentResponse(source)
            override fun newArray(size: Int): Array<CreateCommentResponse?> = arrayOfNulls(size)
        }
    }
}
