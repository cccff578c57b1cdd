/*
 * Holds a medal with its level, parcels the four fields in a fixed order and supplies a DiffUtil
 * callback for medal lists.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

/** A medal a user holds or can earn: its id, name, icon URL and level (0 = not lit up yet). */
class Medal(
    var id: Int = 0,
    var name: String? = null,
    var icon: String? = null,
    var level: Int = 0,
) : Parcelable {
    /**
     * Field order must match writeToParcel: id, name, icon, level; the strings may come back null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Medal> {
        override fun createFromParcel(parcel: Parcel): Medal = Medal(parcel)

        override fun newArray(size: Int): Array<Medal?> = arrayOfNulls(size)

        /**
         * Items match by id; a new name, icon or level, such as a level rising from 0 once the
         * medal is lit, rebinds the same row.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Medal>() {
            override fun areItemsTheSame(oldItem: Medal, newItem: Medal): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Medal, newItem: Medal): Boolean =
                oldItem.name == newItem.name && oldItem.icon == newItem.icon && oldItem.level == newItem.level
        }
    }
}
