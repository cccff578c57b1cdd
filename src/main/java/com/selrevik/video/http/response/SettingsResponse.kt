/*
 * Response carrying an adult setting value with the base status and message, and the code is fixed
 * to 0. Its parcel layout is status, message, adult.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse

class SettingsResponse(
        status: Int,
        msg: String,
        val adult: Int
) : BaseResponse(status, 0, msg), Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString() ?: "",
            source.readInt()
    )

    /**
     * Writes in the same order the parcel constructor reads, and the code field is left out.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(msg)
        // The adult value is passed through as a plain int, with no range check.
        writeInt(adult)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsResponse> = object : Parcelable.Creator<SettingsResponse> {
            override fun createFromParcel(source: Parcel): SettingsResponse = SettingsResponse(source)
            override fun newArray(size: Int): Array<SettingsResponse?> = arrayOfNulls(size)
        }
    }
}
