package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

/**
 * One entry of the user's message list. msgType is a MessageType.type; message holds the typed
 * payload that MessageDeserializer puts there (CommentMessage, MedalMessage, or null for a
 * follow), user the sender. createTime is in milliseconds.
 */
class Message(
    var id: Long = 0L,
    var msgType: Int = 0,
    var user: User? = null,
    var createTime: Long = 0L,
) : Parcelable {
    var message: Any? = null

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readParcelable(User::class.java.classLoader),
        parcel.readLong(),
    ) {
        message = parcel.readValue(Message::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(msgType)
        parcel.writeParcelable(user, flags)
        parcel.writeLong(createTime)
        parcel.writeValue(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message = Message(parcel)

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)

        val diffCallback = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean =
                oldItem.id == newItem.id && oldItem.msgType == newItem.msgType

            override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean =
                areItemsTheSame(oldItem, newItem) && oldItem.createTime == newItem.createTime
        }
    }
}
