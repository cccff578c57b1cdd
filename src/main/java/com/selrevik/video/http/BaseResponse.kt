/*
 * Parcelable base for server responses that holds status, code and message. The parcel constructor
 * and writeToParcel share the order int status, int code, string message. The CREATOR companion
 * rebuilds plain BaseResponse instances, and subclasses that change the layout supply their own
 * creators.
 */
package com.selrevik.video.http

import android.os.Parcel
import android.os.Parcelable

open class BaseResponse constructor() : Parcelable {
    open var status: Int = 0
    open var code: Int = 0
    /**
     * lateinit, so reading msg after the no-arg constructor but before any assignment throws.
     */
    open lateinit var msg: String

    val isSucceed: Boolean
        get() = status == 1

    constructor(status: Int, code: Int, msg: String) : this() {
        this.status = status
        this.code = code
        this.msg = msg
    }

    constructor(parcel: Parcel) : this() {
        status = parcel.readInt()
        code = parcel.readInt()
        // A null message in the parcel becomes an empty string, which keeps the lateinit field
        // assigned.
        msg = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "BaseResponse(status=$status, code=$code, msg='$msg')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseResponse> {
        override fun createFromParcel(parcel: Parcel): BaseResponse {
            return BaseResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
