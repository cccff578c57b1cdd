package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.R
import com.selrevik.video.http.response.Region
import app.AppContextHolder as AppConfig

/**
 * Equality and hash use userId alone. The profile fields below are not constructor properties, so
 * the data class copy() and toString() leave them out.
 */
data class User(
    val userId: Int,
    var nick: String,
    var avatar: String,
) : Parcelable {

    var signature: String? = null
    var area: String? = null
    var region: Region? = null
    /**
     * Int.MIN_VALUE and -1L mean unset. sexText shows any sex <= 0 as secret, 1 as male and any
     * other value as female.
     */
    var sex: Int = Int.MIN_VALUE
    var birth: Long = -1L

    /**
     * Reads must follow the order in writeToParcel exactly. A null signature or area comes back as
     * an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: ""
    ) {
        signature = parcel.readString() ?: ""
        area = parcel.readString() ?: ""
        region = parcel.readParcelable(Region::class.java.classLoader)
        sex = parcel.readInt()
        birth = parcel.readLong()
    }

    constructor() : this(Int.MIN_VALUE, "", "")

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
    }
}

// Full copy, including the profile fields that the data class copy() leaves out.
fun copy(user: User) = User(user.userId, user.nick, user.avatar).also {
    it.signature = user.signature
    it.area = user.area
    it.region = user.region
    it.sex = user.sex
    it.birth = user.birth
}
