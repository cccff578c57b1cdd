/*
 * Response that appends one nullable string, oid, after the base status, code and msg fields.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse

class IdentityResponse(source: Parcel) : BaseResponse(source) {

    /**
     * Initialized after the base constructor has read its three fields, so the parcel cursor
     * already sits on oid. A null oid round-trips as null.
     */
    var oid: String? = source.readString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(oid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityResponse> {
            override fun createFromParcel(source: Parcel): IdentityResponse {
                return IdentityResponse(source)
            }

            override fun newArray(size: Int): Array<IdentityResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
