/*
 * Binds the paged response base to User, the same way MedalListResponse binds it to Medal: creator
 * supplies User.CREATOR for the items.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.User

/** A page of users (a user's followers or the users they follow). */
class UserListResponse : BaseMoreResponse<User> {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun creator(): Parcelable.Creator<User> = User.CREATOR

    companion object CREATOR : Parcelable.Creator<UserListResponse> {
        /**
         * Rebuilds through the parcel constructor, which hands the whole parcel to the base.
         */
        override fun createFromParcel(parcel: Parcel) = UserListResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UserListResponse>(size)
    }
}
