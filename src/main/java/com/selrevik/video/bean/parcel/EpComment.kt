package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A comment on an episode, or a reply in a comment's thread (rootId is the thread's first
 * comment, atCommentUser the author replied to). like is 1 when the signed-in user likes it.
 * Equality and hash use id alone, so a copy from the server matches the shown one.
 */
class EpComment(var id: Long = 0L) : Parcelable {
    var rootId: Long = 0L
    var user: User? = null
    var atCommentUser: User? = null
    var message: String? = null
    var showIdCode: String? = null
    var playIdCode: String? = null
    var like: Int = 0
    var likeCount: Int = 0

    constructor(parcel: Parcel) : this(parcel.readLong()) {
        rootId = parcel.readLong()
        user = parcel.readParcelable(User::class.java.classLoader)
        atCommentUser = parcel.readParcelable(User::class.java.classLoader)
        message = parcel.readString()
        showIdCode = parcel.readString()
        playIdCode = parcel.readString()
        like = parcel.readInt()
        likeCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(rootId)
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(atCommentUser, flags)
        parcel.writeString(message)
        parcel.writeString(showIdCode)
        parcel.writeString(playIdCode)
        parcel.writeInt(like)
        parcel.writeInt(likeCount)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean = other is EpComment && other.id == id

    override fun hashCode(): Int = id.hashCode()

    companion object CREATOR : Parcelable.Creator<EpComment> {
        override fun createFromParcel(parcel: Parcel): EpComment = EpComment(parcel)

        override fun newArray(size: Int): Array<EpComment?> = arrayOfNulls(size)
    }
}
