/*
 * Paged Message response restored from a parcel. It only tells the `BaseMoreResponse` base which
 * Creator rebuilds its items, and it adds no fields, so writing is left entirely to the base.
 */
package com.selrevik.video.model

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

class MessageResponse(parcel: Parcel) : BaseMoreResponse<Message>(parcel) {
    override fun creator(): Parcelable.Creator<Message> = Message.CREATOR

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessageResponse> {
        override fun createFromParcel(parcel: Parcel): MessageResponse = MessageResponse(
            parcel
        )

        override fun newArray(size: Int): Array<MessageResponse?> = arrayOfNulls(size)
    }
}
