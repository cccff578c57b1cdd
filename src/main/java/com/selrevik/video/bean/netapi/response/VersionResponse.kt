/*
 * Carries a version-check response, made of status, code, message and an optional VersionInfo,
 * across Android parcels. writeToParcel writes the four values in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.VersionInfo
import kotlin.jvm.JvmField

class VersionResponse
constructor(
    status: Int,
    code: Int,
    msg: String,
    val entity: VersionInfo?,
) : BaseResponse(status, code, msg), Parcelable {
    // Reads in writeToParcel's order. A null message becomes an empty string, and VersionInfo's
    // class loader lets the nested parcelable be found.
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readParcelable<VersionInfo>(VersionInfo::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeInt(code)
        writeString(msg)
        // A null entity is written as a null marker and read back as null.
        writeParcelable(entity, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionResponse> =
            object : Parcelable.Creator<VersionResponse> {
                override fun createFromParcel(source: Parcel): VersionResponse =
                        VersionResponse(source)

                override fun newArray(size: Int): Array<VersionResponse?> = arrayOfNulls(size)
            }
    }
}
