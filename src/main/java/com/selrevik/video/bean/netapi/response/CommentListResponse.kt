/*
 * Paged comment response built on BaseMoreResponse, with a total comment count and a single
 * optional EpComment appended after the base data.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.EpComment

/**
 * Property initializers run after the superclass constructor has consumed its part of the parcel,
 * so commentCount and comment read the next values in order.
 */
class CommentListResponse(parcel: Parcel) : BaseMoreResponse<EpComment>(parcel) {
    var commentCount: Int = parcel.readInt()
    var comment: EpComment? = parcel.readParcelable(EpComment::class.java.classLoader)
    override fun creator(): Parcelable.Creator<EpComment> {
        return EpComment.CREATOR
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(commentCount)
        // The write order mirrors the read order: base data, then commentCount, then comment.
        dest.writeParcelable(comment, 0)
    }

    /**
     * The companion itself is the CREATOR object that Android looks up on Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<CommentListResponse> {
        override fun createFromParcel(parcel: Parcel): CommentListResponse {
            return CommentListResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommentListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
