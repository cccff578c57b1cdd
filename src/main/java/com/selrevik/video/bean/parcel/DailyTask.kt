/*
 * Holds a daily task, parcels its four fields in a fixed order and gives list adapters a DiffUtil
 * callback keyed on id.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

/** A daily task: what to do, the coins it gives and whether it is done today (status 1). */
class DailyTask(
    var id: Int = 0,
    var title: String? = null,
    var coin: Int = 0,
    var status: Int = 0,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: id, title, coin, status; changing one side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeInt(coin)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DailyTask> {
        override fun createFromParcel(parcel: Parcel): DailyTask = DailyTask(parcel)

        override fun newArray(size: Int): Array<DailyTask?> = arrayOfNulls(size)

        /**
         * Rows match by id; a changed title, coin or status makes the same row rebind rather than
         * be removed and re-inserted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<DailyTask>() {
            override fun areItemsTheSame(oldItem: DailyTask, newItem: DailyTask): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: DailyTask, newItem: DailyTask): Boolean =
                oldItem.title == newItem.title && oldItem.coin == newItem.coin && oldItem.status == newItem.status
        }
    }
}
