/*
 * Wraps a single User entity, overriding only the class loader and creator hooks of
 * BaseEntityResponse, so the parcel layout is exactly the base class layout.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseEntityResponse
import com.selrevik.video.bean.parcel.User

class UserInfoResponse : BaseEntityResponse<User> {
    constructor() : super()

    constructor(source: Parcel) : super(source)

    /**
     * Gives the base class User's class loader so the wrapped user can be resolved when it is
     * unparceled.
     */
    override fun classLoader(): ClassLoader {
        return User::class.java.classLoader
    }

    override fun creator(): Parcelable.Creator<User> {
        return User.CREATOR
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResponse> = object : Parcelable.Creator<UserInfoResponse> {
            override fun createFromParcel(source: Parcel) = UserInfoResponse(source)
            override fun newArray(size: Int) = arrayOfNulls<UserInfoResponse>(size)
        }
    }
}
