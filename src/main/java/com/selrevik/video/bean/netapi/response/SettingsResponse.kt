/*
 * Extends the base response with a single int setting, adult. The parcel layout is the base class
 * fields followed by adult.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse

class SettingsResponse : BaseResponse {
    /**
     * Defaults to 0 until it is read from a parcel or assigned.
     */
    var adult = 0

    constructor()

    /**
     * The constructor delegates to the no-argument constructor, then fills the base fields through
     * readParcel before reading adult. This matches writeToParcel, which writes super first and
     * adult last.
     */
    constructor(source: Parcel) : this() {
        this.readParcel(source)
        adult = source.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(adult)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsResponse> = object : Parcelable.Creator<SettingsResponse> {
            override fun createFromParcel(source: Parcel): SettingsResponse {
                return SettingsResponse(source)
            }

            override fun newArray(size: Int): Array<SettingsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
