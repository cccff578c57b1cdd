/*
 * Response holding an optional Count of user messages on top of a default BaseResponse, rebuilt
 * from a Parcel by CREATOR through the Parcel constructor.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse

class MessageCountResponse constructor(
    val entity: Count? = null,
) : BaseResponse() {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Count::class.java.classLoader),
    )

    /**
     * Only entity appears in the text; the base response fields are left out.
     */
    override fun toString(): String {
        return "MessageCountResponse(entity=$entity)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the BaseResponse fields first, then entity with the same flags that were passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(entity, flags)
    }

    class MessageCountResponseCreator : Parcelable.Creator<MessageCountResponse> {
        override fun createFromParcel(parcel: Parcel): MessageCountResponse {
            return MessageCountResponse(parcel)
        }

        override fun newArray(size: Int): Array<MessageCountResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = MessageCountResponseCreator()
    }
}
