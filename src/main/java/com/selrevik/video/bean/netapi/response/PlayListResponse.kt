/*
 * Defines a paged list whose items are Episode, with all parcel reading and writing left to
 * BaseMoreResponse.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Episode

class PlayListResponse : BaseMoreResponse<Episode> {
    constructor(source: Parcel) : super(source)

    /**
     * Supplies Episode.CREATOR so the base class can rebuild each Episode item.
     */
    override fun creator(): Parcelable.Creator<Episode> {
        return Episode.CREATOR
    }

    companion object CREATOR : Parcelable.Creator<PlayListResponse> {
        override fun createFromParcel(source: Parcel) = PlayListResponse(source)
        override fun newArray(size: Int) = arrayOfNulls<PlayListResponse>(size)
    }
}
