/*
 * Pairs an int type with an optional RecommendBlockItem and parcels both, type first. The
 * companion holds the CREATOR and a diff callback for RecommendBlockItem rows.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.util.DefaultDiffCallback
import kotlin.jvm.JvmField

data class RecommendResource(
    val type: Int,
    val item: RecommendBlockItem?
) : Parcelable {

    /**
     * Reads in writeToParcel's order; a null item comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(RecommendBlockItem::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // writeParcelable also writes the item's class name, which readParcelable uses with the
        // class loader.
        parcel.writeParcelable(item, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendResource> =
            object : Parcelable.Creator<RecommendResource> {
                override fun createFromParcel(source: Parcel): RecommendResource =
                    RecommendResource(source)

                override fun newArray(size: Int): Array<RecommendResource?> = arrayOfNulls(size)

            }

        /**
         * Compares RecommendBlockItem values. They match only when the types are equal and either
         * blockIds or rowIds match. Two banner rows both have blockId 0, so they always compare
         * the same, whatever their banners.
         */
        val DiffCallback = object : DefaultDiffCallback<RecommendBlockItem>() {
            override fun areContentsTheSame(
                oldItem: RecommendBlockItem,
                newItem: RecommendBlockItem
            ): Boolean {
                // Example: both type 1, blockIds 3 and 7, rowIds both 2: blockIds differ but
                // rowIds match, so the rows count as the same.
                val same = (oldItem.blockId == newItem.blockId
                        || (oldItem.rowId == newItem.rowId && oldItem.type == newItem.type))
                return oldItem.type == newItem.type && same
            }
        }
    }
}
