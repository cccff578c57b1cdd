/*
 * Defines a paged list of Story items plus one optional User. The base class parcels its fields
 * first and the user follows, in both the read and the write path.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User

class StoryResponse(parcel: Parcel) : BaseMoreResponse<Story>(parcel) {

    /**
     * Initialisers and init blocks run in declaration order, so this null assignment must stay
     * above the init block or it would overwrite the user just read.
     */
    var user: User? = null

    init {
        // At this point the base constructor has already consumed its fields from the parcel, so
        // the next value is the user written at the end of writeToParcel.
        user = parcel.readParcelable(User::class.java.classLoader)
    }

    override fun creator(): Parcelable.Creator<Story> {
        return Story.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryResponse> {
        override fun createFromParcel(parcel: Parcel) = StoryResponse(parcel)

        override fun newArray(size: Int) = arrayOfNulls<StoryResponse>(size)
    }
}
