/*
 * Paged list of DailyTask items. All parcel data comes from BaseMoreResponse, and this class only
 * names DailyTask.CREATOR as the item creator.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.DailyTask

class DailyTaskListResponse(parcel: Parcel): BaseMoreResponse<DailyTask>(parcel) {
    override fun creator(): Parcelable.Creator<DailyTask> {
        return DailyTask.CREATOR
    }

    /**
     * Adds no fields, so the layout is exactly the base class's.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyTaskListResponse> {
        override fun createFromParcel(parcel: Parcel): DailyTaskListResponse {
            return DailyTaskListResponse(parcel)
        }

        override fun newArray(size: Int): Array<DailyTaskListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
