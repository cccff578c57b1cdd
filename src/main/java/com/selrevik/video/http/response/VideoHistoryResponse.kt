/*
 * Restores a list of Series items from a Parcel by passing the whole parcel to BaseMoreResponse.
 * It adds only creator(), which names the element creator, and a CREATOR so Android can rebuild
 * the response.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class VideoHistoryResponse(parcel: Parcel) : BaseMoreResponse<Series>(parcel), Parcelable {

    /**
     * Must stay in step with the type argument Series.
     */
    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    companion object {

        @JvmField
        val CREATOR = VideoHistoryResponse.ParcelCreator()
    }

    /**
     * Only a Parcel can build this response, and this creator is how it does so.
     */
    class ParcelCreator : android.os.Parcelable.Creator<VideoHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): VideoHistoryResponse {
            return VideoHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<VideoHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
