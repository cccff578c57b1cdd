/*
 * Defines a paged list of SearchHotWord items, with all parcel handling left to BaseMoreResponse.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.SearchHotWord

class SearchHotResponse : BaseMoreResponse<SearchHotWord> {
    constructor(source: Parcel) : super(source)

    /**
     * Supplies SearchHotWord.CREATOR as the element creator for the list items.
     */
    override fun creator(): Parcelable.Creator<SearchHotWord> {
        return SearchHotWord.CREATOR
    }

    companion object CREATOR : Parcelable.Creator<SearchHotResponse> {
        override fun createFromParcel(source: Parcel) = SearchHotResponse(source)
        override fun newArray(size: Int) = arrayOfNulls<SearchHotResponse>(size)
    }
}
