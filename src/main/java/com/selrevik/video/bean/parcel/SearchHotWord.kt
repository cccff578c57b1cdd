/*
 * Parcels a hot search word as its one keyword string; as a data class it compares by keyword.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A hot search word; tapping it searches [keyword].
 */
data class SearchHotWord(val keyword: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHotWord> = object : Parcelable.Creator<SearchHotWord> {
            // Rebuilds from the single string writeToParcel writes, so a null keyword comes back
            // null.
            override fun createFromParcel(source: Parcel): SearchHotWord = SearchHotWord(source.readString())
            override fun newArray(size: Int): Array<SearchHotWord?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
    }
}
