/*
 * Base Parcelable for network responses, carrying status, code and msg. Subclasses extend the
 * parcel layout by calling super.writeToParcel and then writing their own fields, and they read
 * the base part first in the same order. A response counts as succeeded only when status is
 * exactly 1.
 */
package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

open class BaseResponse : Parcelable {
    open var status: Int = 0
    open var code: Int = 0
    open var msg: String = ""
    /**
     * Any status other than 1, including the default 0, counts as failure.
     */
    val isSucceed: Boolean get() = status == 1

    /**
     * Renamed for Java because the property's getter already takes the JVM name isSucceed.
     */
    @JvmName("succeeded")
    fun isSucceed(): Boolean = isSucceed

    constructor()
    constructor(parcel: Parcel) {
       readParcel(parcel)
    }

    constructor(status: Int, code: Int, msg: String) {
        this.status = status
        this.code = code
        this.msg = msg
    }

    /**
     * The read order must match writeToParcel: status, code, msg.
     */
    open fun readParcel(parcel: Parcel) {
        status = parcel.readInt()
        code = parcel.readInt()
        // A null string in the parcel becomes empty, so msg stays non-null.
        msg = parcel.readString().orEmpty()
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

    /**
     * Always builds a plain BaseResponse, so each subclass declares its own CREATOR.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseResponse> = object : Parcelable.Creator<BaseResponse> {
            override fun createFromParcel(parcel: Parcel): BaseResponse {
                return BaseResponse(parcel)
            }

            override fun newArray(size: Int): Array<BaseResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
