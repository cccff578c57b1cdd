/*
 * Describes one row of a profile menu: an icon resource, a title, a `UiType` for the block shape,
 * an arrow flag and a number. A row can be built from a ready title or from a string resource, is
 * parcelled field by field, and is diffed in a RecyclerView. Equality covers all five fields, so
 * both `DiffCallback` checks give the same answer.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import app.AppContextHolder
import kotlin.jvm.JvmField

data class ProfileItem(
    @DrawableRes val icon: Int = 0,
    var title: String? = null,
    var uiType: UiType = UiType.BLOCK_NORMAL,
    var arrow: Boolean = true,
    var number: Int = 0,
) : Parcelable {

    /**
     * Looks textRes up with getString on the app context at construction; a null textRes gives null text.
     */
    constructor(
        @DrawableRes icon: Int = 0,
        textRes: Int? = 0,
        uiType: UiType = UiType.BLOCK_NORMAL,
        arrow: Boolean = true,
        number: Int = 0
    ) : this(icon, textRes?.let { AppContextHolder.context.getString(it) }, uiType, arrow, number)

    /**
     * A null title is read back as an empty string, not null. A missing `UiType` name falls back
     * to `BLOCK_NORMAL`.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        UiType.valueOf(parcel.readString() ?: UiType.BLOCK_NORMAL.name),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    /**
     * All five fields take part, so even a changed number makes a different item for
     * DiffCallback.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProfileItem

        if (icon != other.icon) return false
        if (title != other.title) return false
        if (uiType != other.uiType) return false
        if (arrow != other.arrow) return false
        return number == other.number
    }

    override fun hashCode(): Int {
        // Combines the same five fields that `equals` checks, each step multiplying by 31; a null
        // title adds 0.
        var result = icon
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + uiType.hashCode()
        result = 31 * result + arrow.hashCode()
        result = 31 * result + number
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeString(title)
        parcel.writeString(uiType.name)
        parcel.writeByte(if (arrow) 1 else 0)
        parcel.writeInt(number)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileItem> {
            override fun createFromParcel(parcel: Parcel): ProfileItem = ProfileItem(parcel)

            override fun newArray(size: Int): Array<ProfileItem?> = arrayOfNulls(size)
        }

        val DiffCallback = object : DiffUtil.ItemCallback<ProfileItem>() {

            override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
                return oldItem == newItem
            }

            // Because `equals` covers every field, a row whose number goes from 3 to 4 counts as a
            // different item, and the list removes and inserts it rather than rebinding it.
            // `areContentsTheSame` is only called for rows that pass this check, so it returns
            // true whenever DiffUtil calls it.
            override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
