package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A language a series is offered in (Series.playLangs, stored as JSON in its playLangs column), and
 * a choice of the filter screen.
 */
data class FilterLang(val langName: String, val langId: Int) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterLang> = object : Parcelable.Creator<FilterLang> {
            override fun createFromParcel(source: Parcel): FilterLang = FilterLang(source)
            override fun newArray(size: Int): Array<FilterLang?> = arrayOfNulls(size)
        }
    }

    constructor(source: Parcel) : this(source.readString() ?: "", source.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(langName)
        dest.writeInt(langId)
    }
}
