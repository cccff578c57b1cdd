/*
 * Wraps a block's title string so it can travel inside a RecommendBlockItem's Parcel.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class RecommendTitleItem(
    val title: String = ""
) : Parcelable {
    /**
     * A null read from the Parcel becomes an empty string, matching the property default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    )

    /**
     * Writes the single field that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendTitleItem> {
        override fun createFromParcel(parcel: Parcel): RecommendTitleItem {
            return RecommendTitleItem(parcel)
        }

        override fun newArray(size: Int): Array<RecommendTitleItem?> {
            return arrayOfNulls(size)
        }
    }

}
