/*
 * Wraps a feed entry of a given trendType and createTime, with an optional `StoryContent` body
 * assigned after construction. It is parcelled as trendType, createTime, then story, and the
 * parcel constructor reads them back in that order. Equality and the hash include the body, so
 * `DiffCallback` treats a changed body as a different item.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.JvmField

class Story(
    val trendType: Int,
    val createTime: Long
) : Parcelable {

    var story: StoryContent? = null

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong()) {
        // Uses Story's class loader to load the concrete `StoryContent` subclass named in the
        // parcel; a null written by `writeParcelable` reads back as null.
        story = parcel.readParcelable(Story::class.java.classLoader)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Story

        if (trendType != other.trendType) return false
        if (createTime != other.createTime) return false
        if (story != other.story) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trendType
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (story?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(trendType)
        writeLong(createTime)
        writeParcelable(story, 0)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Story> {
            override fun createFromParcel(parcel: Parcel): Story = Story(parcel)

            override fun newArray(size: Int): Array<Story?> = arrayOfNulls(size)
        }

        val DiffCallback = object : DiffUtil.ItemCallback<Story>() {

            override fun areContentsTheSame(oldItem: Story, newItem: Story): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Story, newItem: Story): Boolean {
                return oldItem == newItem
            }
        }
    }
}
