/*
 * Wraps one Series entity and adds an int count, cntSortByHot. The base class reads and writes its
 * own fields first, and this class appends the count after them. Both the parcel constructor and
 * writeToParcel keep that same order.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.Series

class PlayDetailResponse : BaseEntityResponse<Series> {
    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    var cntSortByHot = 0

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        // This read must come after super(source) has consumed the base fields, because
        // writeToParcel appends the count after them.
        cntSortByHot = source.readInt()
    }

    /**
     * Gives the base class the class loader that can resolve Series when the entity is unparceled.
     */
    override fun classLoader(): ClassLoader {
        return Series::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<Series> {
        return Series.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(cntSortByHot)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayDetailResponse> = object : Parcelable.Creator<PlayDetailResponse> {
            override fun createFromParcel(source: Parcel) = PlayDetailResponse(source)
            override fun newArray(size: Int) = arrayOfNulls<PlayDetailResponse>(size)
        }
    }
}
