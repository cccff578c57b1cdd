/*
 * Defines a paged list whose items are Continent, taken from the http.response package. Parceling
 * adds no fields of its own beyond what BaseMoreResponse writes.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.http.response.Continent

class RegionsResponse : BaseMoreResponse<Continent> {
    constructor(source: Parcel) : super(source)

    override fun creator(): Parcelable.Creator<Continent> {
        return Continent.CREATOR
    }

    /**
     * This override only delegates to the base class. The parcel constructor therefore reads
     * nothing extra, and the two must stay paired if a field is added.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegionsResponse> {
        override fun createFromParcel(source: Parcel) = RegionsResponse(source)
        override fun newArray(size: Int) = arrayOfNulls<RegionsResponse>(size)
    }
}
