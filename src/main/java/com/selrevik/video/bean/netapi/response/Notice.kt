/*
 * Holds a notice with an id, a display index, an optional jump URI and optional text, and copies
 * it to and from a Parcel.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable

data class Notice(
    val id: Int,
    val displayIndex: Int,
    val jumpUri: String?,
    val content: String?
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: two ints, then two nullable
     * strings. Swapping any pair would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(displayIndex)
        // Both strings may be null, and writeString stores null so that readString returns null
        // again.
        parcel.writeString(jumpUri)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Notice> {
        override fun createFromParcel(parcel: Parcel) = Notice(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Notice>(size)
    }
}
