/*
 * Defines a paged list response whose items are Message, with all parcel reading and writing left
 * to BaseMoreResponse.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Message

class MessageResponse : BaseMoreResponse<Message> {
    constructor(source: Parcel) : super(source)

    /**
     * The items are Message, so this hook hands the base class Message.CREATOR as the element
     * creator.
     */
    override fun creator(): Parcelable.Creator<Message> {
        return Message.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR is exposed to Java as a static field named CREATOR, which
     * is the field the Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<MessageResponse> {
        override fun createFromParcel(source: Parcel) = MessageResponse(source)
        override fun newArray(size: Int) = arrayOfNulls<MessageResponse>(size)
    }
}
