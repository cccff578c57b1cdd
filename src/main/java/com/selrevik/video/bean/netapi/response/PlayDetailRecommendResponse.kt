/*
 * Defines a paged list of Series used for recommendations on the play detail screen, with all
 * parcel handling left to BaseMoreResponse.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class PlayDetailRecommendResponse : BaseMoreResponse<Series> {
    /**
     * This no-argument constructor lets an instance be built without a parcel, unlike most list
     * responses here.
     */
    constructor() : super()

    constructor(source: Parcel) : super(source)

    /**
     * Supplies Series.CREATOR as the element creator for the list items.
     */
    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    companion object CREATOR : Parcelable.Creator<PlayDetailRecommendResponse> {
        override fun createFromParcel(source: Parcel) = PlayDetailRecommendResponse(source)
        override fun newArray(size: Int) = arrayOfNulls<PlayDetailRecommendResponse>(size)
    }
}
