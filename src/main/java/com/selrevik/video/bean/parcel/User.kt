package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.R
import com.selrevik.video.http.response.Region
import app.AppContextHolder as AppConfig

/**
 * Equality and hash use userId alone. Every field is a constructor property, so the data class
 * copy() keeps the ones an edit did not change.
 * followState: 0 not following, 1 following, 2 followed by them only, 3 following each other.
 */
data class User(
    val userId: Int,
    var nick: String,
    var avatar: String,
    var signature: String? = null,
    var area: String? = null,
    var region: Region? = null,
    var sex: Int = Int.MIN_VALUE,
    var birth: Long = -1L,
    var followState: Int = 0,
    var medalList: List<Medal>? = null,
    var coin: Int = 0,
    var followers: Int = 0,
    var following: Int = 0,
) : Parcelable {

    /**
     * Order must match writeToParcel; medals come back through Medal.CREATOR as a typed list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readParcelable(Region::class.java.classLoader),
        parcel.readInt(), parcel.readLong(), parcel.readInt(),
        parcel.createTypedArrayList(Medal.CREATOR),
        parcel.readInt(), parcel.readInt(), parcel.readInt(),
    )

    /**
     * Uses Int.MIN_VALUE as userId, and because equality is by userId alone, every User built this
     * way equals every other.
     */
    constructor() : this(Int.MIN_VALUE, "", "")

    /**
     * sex 0 or below, including the Int.MIN_VALUE default, gives the secret label; 1 gives male;
     * any other value, such as 2 or 7, gives female.
     */
    val sexText
        get() = when {
            sex <= 0 -> AppConfig.context.getString(R.string.sex_secret)
            sex == 1 -> AppConfig.context.getString(R.string.male)
            else -> AppConfig.context.getString(R.string.female)
        }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as User
        return userId == other.userId
    }

    /**
     * Returning userId directly keeps hashCode in line with the userId-only equals.
     */
    override fun hashCode(): Int {
        return userId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(nick)
        parcel.writeString(avatar)
        parcel.writeString(signature)
        parcel.writeString(area)
        parcel.writeParcelable(region, 0)
        parcel.writeInt(sex)
        parcel.writeLong(birth)
        parcel.writeInt(followState)
        parcel.writeTypedList(medalList)
        parcel.writeInt(coin)
        parcel.writeInt(followers)
        parcel.writeInt(following)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }

        /**
         * Items match by userId; contents compare only nick, avatar, signature and followState, so
         * a change limited to coin, followers or medals does not rebind the row.
         */
        val diffCallback = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = oldItem.userId == newItem.userId

            override fun areContentsTheSame(oldItem: User, newItem: User): Boolean =
                oldItem.nick == newItem.nick && oldItem.avatar == newItem.avatar &&
                    oldItem.signature == newItem.signature && oldItem.followState == newItem.followState
        }
    }
}

// Full copy, the same as user.copy().
fun copy(user: User) = user.copy()
