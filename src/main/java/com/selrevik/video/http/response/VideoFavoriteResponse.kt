/*
 * Holds a list of Series items whose fields are read from the parcel by BaseMoreResponse. This
 * class supplies Series.CREATOR through creator() and exposes its own CREATOR.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class VideoFavoriteResponse(parcel: Parcel) : BaseMoreResponse<Series>(parcel), Parcelable {


    /**
     * Must return the creator for Series, the same type as the type argument.
     */
    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()
    }

    /**
     * The only constructor takes a Parcel, so instances come from parcels alone.
     */
    class ParcelCreator : Parcelable.Creator<VideoFavoriteResponse> {
        override fun createFromParcel(parcel: Parcel): VideoFavoriteResponse {
            return VideoFavoriteResponse(parcel)
        }

        override fun newArray(size: Int): Array<VideoFavoriteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
