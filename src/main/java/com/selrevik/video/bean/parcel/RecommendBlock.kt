/*
 * Groups a titled list of recommended items under a channel id and a block id. It flattens this
 * into a Parcel, writing the nested items as a typed list.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class RecommendBlock(
    val channelId: Int,
    val blockId: Int,
    val title: String = "",
    val rows: List<RecommendBlockItem> = emptyList()
) : Parcelable {
    /**
     * Field order must match writeToParcel. createTypedArrayList rebuilds each row through
     * RecommendBlockItem.CREATOR. A null title or list falls back to the same empty defaults the
     * primary constructor uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createTypedArrayList(RecommendBlockItem.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeInt(blockId)
        parcel.writeString(title)
        parcel.writeTypedList(rows)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RecommendBlock> {
        override fun createFromParcel(parcel: Parcel) = RecommendBlock(parcel)
        override fun newArray(size: Int) = arrayOfNulls<RecommendBlock>(size)
    }
}
