/*
 * A BaseMoreResponse of Series items that adds no fields of its own: the Parcel goes straight to
 * the base constructor, creator() supplies Series.CREATOR for the items, and CREATOR rebuilds a
 * whole response from a Parcel.
 */
package com.selrevik.video.bean.netapi.response.filter

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series

class FilterListResponse(parcel: Parcel) : BaseMoreResponse<Series>(parcel), Parcelable {


    override fun creator(): Parcelable.Creator<Series> {
        // Supplies Series.CREATOR as the creator for this response's Series items.
        return Series.CREATOR
    }

    companion object {

        /**
         * A static field named CREATOR is required for Android to unparcel this class.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FilterListResponse> {
        override fun createFromParcel(parcel: Parcel): FilterListResponse {
            return FilterListResponse(parcel)
        }

        override fun newArray(size: Int): Array<FilterListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
