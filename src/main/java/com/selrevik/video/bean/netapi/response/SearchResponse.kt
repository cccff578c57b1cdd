/*
 * Defines a paged list of Series returned by a search, with parcel handling left to
 * BaseMoreResponse.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class SearchResponse : BaseMoreResponse<Series> {
    constructor(source: Parcel) : super(source)

    /**
     * Supplies Series.CREATOR so the base class can rebuild each result.
     */
    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    companion object CREATOR : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(source: Parcel) = SearchResponse(source)
        override fun newArray(size: Int) = arrayOfNulls<SearchResponse>(size)
    }
}
