/*
 * Describes a play source that is stored as a row of the ORMLite table movie_src. It can also be
 * passed between components by Parcel or by Java serialization. sourceId is the table's primary
 * key.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.io.Serializable

import kotlin.jvm.JvmField

@DatabaseTable(tableName = "movie_src")
@Keep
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
     * The reserve columns are persisted by ORMLite but are body properties. So they are left out
     * of the data class's equals, hashCode and copy, and out of writeToParcel. A parcelled copy
     * therefore has them all null.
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

    /**
     * Reads name then id, matching writeToParcel. A null name becomes an empty string.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt()
    )
}
