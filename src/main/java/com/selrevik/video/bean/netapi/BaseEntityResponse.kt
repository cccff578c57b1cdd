package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

/**
 * Base for responses carrying one entity. A subclass supplies the entity's class loader and
 * creator; the entity is parcelled after the base fields.
 */
abstract class BaseEntityResponse<T : Parcelable> : BaseResponse {
    val entity: T?

    constructor() {
        entity = null
    }

    constructor(status: Int, code: Int, msg: String) : super(status, code, msg) {
        entity = null
    }

    constructor(parcel: Parcel) : super(parcel) {
        entity = parcel.readParcelable(classLoader())
    }

    abstract fun classLoader(): ClassLoader

    abstract fun creator(): Parcelable.Creator<T>

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(entity, flags)
    }
}
