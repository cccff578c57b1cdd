/*
 * Holds one row of the profile edit list as a Parcelable: `of` builds the rows from a User, the
 * parcel code saves and restores them, and `DiffCallback` compares them for a RecyclerView.
 * Equality and the hash use only type and title. `DiffCallback` therefore matches old and new rows
 * by those two fields, then checks content and arrow to decide whether a matched row must be
 * rebound. The parcel constructor reads the fields in the order `writeToParcel` writes them: type
 * name, title, content, arrow byte.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import app.AppContextHolder
import com.selrevik.video.R
import androidx.recyclerview.widget.DiffUtil
import kotlin.jvm.JvmField

class ProfileEditItem(var type: Type, var title: String, var content: String, var arrow: Boolean = true) :
    Parcelable {
    /**
     * A null type name becomes an empty string, which matches no constant, so `Type.valueOf`
     * throws `IllegalArgumentException` instead of returning a row.
     */
    constructor(parcel: Parcel) : this(
        Type.valueOf(parcel.readString() ?: ""),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    // Identity is defined by type and title only; content and arrow are compared in areContentsTheSame.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProfileEditItem

        if (type != other.type) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(content)
        // Stored as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(if (arrow) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The rows of the profile edit list for a user, in screen order; content is what the
         * row shows and what its sheet starts from.
         */
        fun of(user: User): List<ProfileEditItem> {
            val context = AppContextHolder.context
            // A missing region, area or signature is shown as an empty string rather than null;
            // the region row shows only the region's name.
            return listOf(
                ProfileEditItem(Type.ICON, context.getString(R.string.profile_edit_avatar), user.avatar),
                ProfileEditItem(Type.NICK, context.getString(R.string.profile_edit_nick), user.nick),
                ProfileEditItem(Type.SEX, context.getString(R.string.profile_edit_sex), user.sexText),
                ProfileEditItem(Type.REGION, context.getString(R.string.profile_edit_region), user.region?.name.orEmpty()),
                ProfileEditItem(Type.CITY, context.getString(R.string.profile_edit_city), user.area.orEmpty()),
                ProfileEditItem(Type.SIGNATURE, context.getString(R.string.user_signature), user.signature.orEmpty()),
            )
        }

        /**
         * Exposed as a static field named CREATOR, where the Android Parcelable machinery looks
         * for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileEditItem> {
            override fun createFromParcel(parcel: Parcel): ProfileEditItem = ProfileEditItem(parcel)

            override fun newArray(size: Int): Array<ProfileEditItem?> = arrayOfNulls(size)
        }

        val DiffCallback = object : DiffUtil.ItemCallback<ProfileEditItem>() {

            override fun areContentsTheSame(oldItem: ProfileEditItem, newItem: ProfileEditItem): Boolean {
                // The equality check only repeats what `areItemsTheSame` found. The other two
                // checks decide the result: a NICK row whose content changes from one nick to
                // another is the same item but not the same contents, so it is rebound in place.
                return oldItem == newItem && (oldItem.content == newItem.content
                        && oldItem.arrow == newItem.arrow)
            }

            override fun areItemsTheSame(oldItem: ProfileEditItem, newItem: ProfileEditItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
