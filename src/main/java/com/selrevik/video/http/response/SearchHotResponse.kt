/*
 * Response holding hot search words with the base status and message, and the code is fixed to 0.
 * The parcel layout is status, message, then a typed list rebuilt through SearchHotWord.CREATOR.
 * Code is not parcelled, so it reads back as 0.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.model.SearchHotWord

class SearchHotResponse(
        status: Int,
        msg: String,
        val list: List<SearchHotWord>?
) : BaseResponse(status, 0, msg), Parcelable {

    /**
     * createTypedArrayList must use the same element creator whose type writeTypedList wrote, or
     * the items cannot be rebuilt.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.createTypedArrayList(SearchHotWord.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        // A null list is written as a null marker, so it reads back as null rather than empty.
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchHotResponse> {
        override fun createFromParcel(parcel: Parcel): SearchHotResponse {
            return SearchHotResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchHotResponse?> {
            return arrayOfNulls(size)
        }
    }
}
