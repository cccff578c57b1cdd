/*
 * Abstract base for paged list responses: it adds a start value, a more count and a typed item
 * list to the base status fields. Subclasses supply the item type's Parcelable.Creator through
 * creator(), and the parcel constructor uses it to rebuild the list. writeToParcel writes the base
 * fields, then start, more and list, in the same order the parcel constructor reads them.
 */
package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

abstract class BaseMoreResponse<T : Parcelable> : BaseResponse {
    open var start: String? = null
    open var more: Int = 0
    open var list: List<T>? = null

    /**
     * True only when more is positive, so zero or a negative count means there is no further page.
     */
    val hasMore: Boolean
        get() = more > 0

    constructor() {}

    constructor(
        status: Int,
        code: Int,
        msg: String,
        start: String?,
        more: Int,
        list: List<T>?
    ) : super(status, code, msg) {
        this.start = start
        this.more = more
        this.list = list
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A null start read back from the parcel becomes an empty string, so null does not survive
        // a round trip.
        start = parcel.readString() ?: ""
        more = parcel.readInt()
        // creator() is called while the base constructor runs, before subclass fields are set, so
        // an override must not depend on them.
        list = parcel.createTypedArrayList(creator())
    }

    abstract fun creator(): Parcelable.Creator<T>

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(start)
        parcel.writeInt(more)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }
}
