/*
 * Holds one cell of a recommendation block, can be passed through a Parcel, and exposes its Series
 * through the IShow interface. Only the constructor properties are written and read, in the same
 * order, so blockId and blockTitle go back to their defaults after a round trip.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class RecommendBlockItemCell(
    val rowId: Int,
    val intro: String = "",
    val title: String = "",
    val cellId: Int,
    val img: String = "",
    val bottomRightText: String = "",
    val show: Series?,
) : Parcelable, IShow {
    /** The block this cell is shown in (set when the page's rows are built; not parceled). */
    var blockId: Int = 0
    /**
     * Not parceled either, so it is null on any copy rebuilt from a Parcel.
     */
    var blockTitle: String? = null

    override fun series(): Series? = show

    /**
     * A null string read back becomes empty, and show may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(Series::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rowId)
        parcel.writeString(intro)
        parcel.writeString(title)
        parcel.writeInt(cellId)
        parcel.writeString(img)
        parcel.writeString(bottomRightText)
        parcel.writeParcelable(show, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendBlockItemCell> {
        override fun createFromParcel(parcel: Parcel): RecommendBlockItemCell {
            return RecommendBlockItemCell(parcel)
        }

        override fun newArray(size: Int): Array<RecommendBlockItemCell?> {
            return arrayOfNulls(size)
        }
    }
}
