/*
 * Paged response whose elements are Continent items, built only from a Parcel through the
 * BaseMoreResponse constructor.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

class RegionsResponse(parcel: Parcel) : BaseMoreResponse<Continent>(parcel) {

    /**
     * Gives the generic base type Continent.CREATOR for its Continent elements, each of which
     * holds its own Region list.
     */
    override fun creator(): Parcelable.Creator<Continent> {
        return Continent.CREATOR
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    class RegionsResponseCreator : Parcelable.Creator<RegionsResponse> {
        override fun createFromParcel(parcel: Parcel): RegionsResponse {
            return RegionsResponse(parcel)
        }

        override fun newArray(size: Int): Array<RegionsResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = RegionsResponseCreator()
    }
}
