/*
 * Binds the paged response base to Medal: creator gives the base Medal's creator, and CREATOR
 * rebuilds the response from a parcel.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Medal

/** A page of medals. */
class MedalListResponse : BaseMoreResponse<Medal> {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun creator(): Parcelable.Creator<Medal> = Medal.CREATOR

    companion object CREATOR : Parcelable.Creator<MedalListResponse> {
        /**
         * All reading is left to the base's parcel constructor.
         */
        override fun createFromParcel(parcel: Parcel) = MedalListResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MedalListResponse>(size)
    }
}
