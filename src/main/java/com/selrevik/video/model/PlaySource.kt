package com.selrevik.video.model

import android.os.Parcel
import android.os.Parcelable

import g.e.f0.d.c
import g.h.a.d.DatabaseField
import g.h.a.i.DatabaseTable

import java.io.Serializable

import kotlin.jvm.JvmField

@DatabaseTable(tableName = "movie_src")
@c
data class PlaySource (@DatabaseField val sourceName: String,
                       @DatabaseField(id = true) val sourceId: Int) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaySource> = object : Parcelable.Creator<PlaySource> {
            override fun createFromParcel(source: Parcel): PlaySource = PlaySource(source)
            override fun newArray(size: Int): Array<PlaySource?> = arrayOfNulls(size)
        }
    }

    /**
     * The reserve fields are stored in the table but never written to the Parcel, so they are null
     * after a Parcel round trip. They are outside the constructor, so equals and copy ignore them.
     */
    @DatabaseField
    var reserve1: String? = null
    @DatabaseField
    var reserve2: String? = null
    @DatabaseField
    var reserve3: String? = null
    @DatabaseField
    var reserve4: String? = null
    @DatabaseField
    var reserve5: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceName)
        dest.writeInt(sourceId)
    }

    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt()
    )
}
