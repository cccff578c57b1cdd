/*
 * Carries a paged list of EpComment items plus a total comment count and one standalone comment,
 * as a Parcelable. The BaseMoreResponse parcel constructor runs first, then the init block reads
 * the two extra fields, so writeToParcel must write the base fields before commentCount and
 * comment, in that same order.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.model.EpComment

class CommentListResponse constructor(parcel: Parcel) : BaseMoreResponse<EpComment>(parcel), Parcelable {

    var commentCount: Int = 0
    var comment: EpComment? = null

    init {
        commentCount = parcel.readInt()
        comment = parcel.readParcelable(EpComment::class.java.classLoader)
    }



    /**
     * Supplies EpComment.CREATOR to the generic base type for its EpComment elements.
     */
    override fun creator(): Parcelable.Creator<EpComment> {
        return EpComment.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(commentCount)
        parcel.writeParcelable(comment, 0)
    }

    class CommentListResponseCreator : Parcelable.Creator<CommentListResponse> {
        override fun createFromParcel(parcel: Parcel): CommentListResponse {
            return CommentListResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommentListResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = CommentListResponseCreator()
    }
}
