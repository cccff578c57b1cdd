/*
 * Paged Story response that also carries an optional User. `writeToParcel` writes the base part,
 * then user, and reading follows the same order, so the two orders must change together.
 */
package com.selrevik.video.model

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

class StoryResponse(parcel: Parcel) : BaseMoreResponse<Story>(parcel) {
    /**
     * Initialised after the base constructor has run with the same parcel, so user is read only
     * after the base part.
     */
    var user: User? = parcel.readParcelable(User::class.java.classLoader)
    override fun creator(): Parcelable.Creator<Story> = Story.CREATOR
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoryResponse> {
        override fun createFromParcel(parcel: Parcel) = StoryResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<StoryResponse>(size)
    }
}
