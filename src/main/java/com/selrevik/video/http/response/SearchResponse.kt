/*
 * Paged search result whose items are Series. All parcelling comes from the paged base class, and
 * this class only supplies Series.CREATOR for the list and a CREATOR of its own.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class SearchResponse : BaseMoreResponse<Series>, Parcelable {

    /**
     * This is the only constructor, so instances come from a parcel or from the base's no-arg
     * path.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    /**
     * Called from the base parcel constructor to rebuild the Series list.
     */
    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    companion object CREATOR : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            return SearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
