/*
 * Carries one block of a recommendation page through a Parcel: a type code, row and block ids,
 * cells, banners and an optional title. Shortcut constructors build title-only or banner-only
 * blocks, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class RecommendBlockItem(
    val type: Int,
    val rowId: Int,
    val blockId: Int,
    val cells: List<RecommendBlockItemCell> = emptyList(),
    val banners: List<Banner> = emptyList(),
    val title: RecommendTitleItem?,
) : Parcelable {
    /**
     * Title-only block: type 4, zero ids, empty lists, and the string wrapped in a
     * RecommendTitleItem.
     */
    constructor(title: String) :
            this(
                4,
                0,
                0,
                emptyList(),
                emptyList(),
                RecommendTitleItem(title)
            )

    /**
     * Banner-only block: type 5, zero ids, no cells and a null title.
     */
    constructor(banners: List<Banner>) :
            this(
                5,
                0,
                0,
                emptyList(),
                banners,
                null
            )

    /**
     * Reads follow writeToParcel's order exactly, and a null list read back becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(RecommendBlockItemCell.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(Banner.CREATOR) ?: emptyList(),
        parcel.readParcelable(RecommendTitleItem::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(rowId)
        parcel.writeInt(blockId)
        parcel.writeTypedList(cells)
        parcel.writeTypedList(banners)
        parcel.writeParcelable(title, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendBlockItem> {
        override fun createFromParcel(parcel: Parcel): RecommendBlockItem {
            return RecommendBlockItem(parcel)
        }

        override fun newArray(size: Int): Array<RecommendBlockItem?> {
            return arrayOfNulls(size)
        }
    }
}
