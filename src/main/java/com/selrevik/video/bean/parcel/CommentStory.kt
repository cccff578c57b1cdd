/*
 * Wraps one episode comment as parcelable story content, compared by that comment.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/** A story of trendType 1: a comment the user wrote on an episode. */
class CommentStory(var comment: EpComment? = null) : StoryContent() {
    /**
     * Reads back the single Parcelable that writeToParcel writes; a null comment round-trips as
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<EpComment>(EpComment::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(comment, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Two stories are equal when their comments are, and EpComment compares by id alone.
     */
    override fun equals(other: Any?): Boolean = other is CommentStory && other.comment == comment

    override fun hashCode(): Int = comment?.hashCode() ?: 0

    companion object CREATOR : Parcelable.Creator<CommentStory> {
        override fun createFromParcel(parcel: Parcel): CommentStory = CommentStory(parcel)

        override fun newArray(size: Int): Array<CommentStory?> = arrayOfNulls(size)
    }
}
