/*
 * Holds one playable episode that is stored as an ORMLite row in table_episode keyed by
 * playIdCode, passed between components as a Parcelable and also marked Serializable. Identity
 * rests on playIdCode everywhere: the primary key, equals, hashCode and the DiffUtil item check
 * all compare it. The Parcel constructor reads twenty fields in the same order writeToParcel
 * writes them, so adding a field means changing both of them and deepCopy. isSameGroup links
 * episodes of one show that share a non-empty episode name.
 */
package com.selrevik.video.bean.parcel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * 剧集信息 movie,tv通用
 */
@DatabaseTable(tableName = "table_episode")
@Keep
class Episode : Parcelable, Serializable {

    @DatabaseField
    var status: Int = 0

    /**
     * Primary key of the table and the only input to equals, hashCode and toString. It is
     * lateinit, so calling any of those on a fresh Episode() before it is set throws
     * UninitializedPropertyAccessException.
     */
    @DatabaseField(id = true)
    lateinit var playIdCode: String

    @DatabaseField
    var langId: Int = 0

    /**
     * 从哪儿获取的
     */
    @DatabaseField
    var sourceId: Int = 0

    @DatabaseField
    var resolution: String? = null

    @DatabaseField
    var seq: Int = 0

    @DatabaseField
    var createTime: Long = 0

    @DatabaseField
    var displayName: String? = null

    /**
     * deepCopy and isSameGroup both read this, so it must be assigned before they run, or the
     * lateinit read throws.
     */
    @DatabaseField
    lateinit var episodeName: String

    @DatabaseField
    lateinit var showIdCode: String

    @DatabaseField
    var playType: Int = 0

    @DatabaseField
    var playUrl: String? = null

    @DatabaseField
    var dbUpdateMs: Long = 0

    @DatabaseField
    var external: Int = 0


    @DatabaseField
    var failedReason: Int = 0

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


    /**
     * Copies every stored field into a new Episode. Each field is a primitive or an immutable
     * String, so the copy shares no mutable state with this one. It throws if any lateinit field
     * is unset.
     */
    fun deepCopy(): Episode {
        val ep = Episode()
        ep.status = status
        ep.playIdCode = playIdCode
        ep.langId = langId
        ep.sourceId = sourceId
        ep.resolution = resolution
        ep.seq = seq
        ep.createTime = createTime
        ep.displayName = displayName
        ep.episodeName = episodeName
        ep.showIdCode = showIdCode
        ep.playType = playType
        ep.playUrl = playUrl
        ep.dbUpdateMs = dbUpdateMs
        ep.external = external
        ep.failedReason = failedReason
        ep.reserve1 = reserve1
        ep.reserve2 = reserve2
        ep.reserve3 = reserve3
        ep.reserve4 = reserve4
        ep.reserve5 = reserve5
        return ep
    }


    /**
     * Only playIdCode counts, so two objects for the same row are equal even when status or
     * playUrl differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Episode

        if (playIdCode != other.playIdCode) return false

        return true
    }

    override fun hashCode(): Int {
        return playIdCode.hashCode()
    }

    /**
     * 判断ep和本对象是否属于同一组
     */
    fun isSameGroup(ep: Episode): Boolean {
        // Returns true only when both names are non-empty and equal and both share showIdCode. For
        // example, "E01" in show A against "E01" in show B gives false, and two empty names give
        // false.
        return if (ep.episodeName.isNotEmpty()) {
            return if (episodeName.isNotEmpty() && episodeName == ep.episodeName) {
                showIdCode == ep.showIdCode
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Prints only playIdCode.
     */
    override fun toString(): String {
        return "Episode(playIdCode='$playIdCode')"
    }

    /**
     * Leaves the lateinit fields unset; ORMLite builds rows through a no-arg constructor and then
     * fills the fields.
     */
    @SuppressLint("ParcelCreator")
    constructor()

    /**
     * Sets the first twelve fields only; dbUpdateMs, external, failedReason and reserve1 to
     * reserve5 keep their defaults of 0 or null.
     */
    @SuppressLint("ParcelCreator")
    constructor(
        status: Int,
        playIdCode: String,
        langId: Int,
        sourceId: Int,
        resolution: String,
        seq: Int,
        createTime: Long,
        displayName: String,
        episodeName: String,
        showIdCode: String,
        playType: Int,
        playUrl: String
    ) : this() {
        this.status = status
        this.playIdCode = playIdCode
        this.langId = langId
        this.sourceId = sourceId
        this.resolution = resolution
        this.seq = seq
        this.createTime = createTime
        this.displayName = displayName
        this.episodeName = episodeName
        this.showIdCode = showIdCode
        this.playType = playType
        this.playUrl = playUrl
    }

    /**
     * Strings written as null come back as empty strings, so a Parcel round trip turns a null
     * resolution, displayName, playUrl or reserve field into "".
     */
    constructor(source: Parcel) : this() {
        status = source.readInt()
        playIdCode = source.readString() ?: ""
        langId = source.readInt()
        sourceId = source.readInt()
        resolution = source.readString() ?: ""
        seq = source.readInt()
        createTime = source.readLong()
        displayName = source.readString() ?: ""
        episodeName = source.readString() ?: ""
        showIdCode = source.readString() ?: ""
        playType = source.readInt()
        playUrl = source.readString() ?: ""
        dbUpdateMs = source.readLong()
        external = source.readInt()
        failedReason = source.readInt()
        reserve1 = source.readString() ?: ""
        reserve2 = source.readString() ?: ""
        reserve3 = source.readString() ?: ""
        reserve4 = source.readString() ?: ""
        reserve5 = source.readString() ?: ""
    }

    /**
     * The order must match the Parcel constructor field for field, because one mismatch shifts
     * every later read onto the wrong field and type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(playIdCode)
        parcel.writeInt(langId)
        parcel.writeInt(sourceId)
        parcel.writeString(resolution)
        parcel.writeInt(seq)
        parcel.writeLong(createTime)
        parcel.writeString(displayName)
        parcel.writeString(episodeName)
        parcel.writeString(showIdCode)
        parcel.writeInt(playType)
        parcel.writeString(playUrl)
        parcel.writeLong(dbUpdateMs)
        parcel.writeInt(external)
        parcel.writeInt(failedReason)
        parcel.writeString(reserve1)
        parcel.writeString(reserve2)
        parcel.writeString(reserve3)
        parcel.writeString(reserve4)
        parcel.writeString(reserve5)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> =
            object : Parcelable.Creator<Episode> {
                override fun createFromParcel(source: Parcel): Episode {
                    return Episode(source)
                }

                override fun newArray(size: Int): Array<Episode?> {
                    return arrayOfNulls(size)
                }
            }

        /** Rows of episode lists: the same episode by playIdCode, drawn again when its name changes. */
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<Episode> = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) = oldItem.playIdCode == newItem.playIdCode
            // Changes to status, playUrl or other fields do not count as content changes here, so
            // DiffUtil alone does not redraw the row for them.
            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) =
                oldItem.displayName == newItem.displayName && oldItem.episodeName == newItem.episodeName
        }

        const val ERROR_UNKNOWN = -1

        const val ERROR_DISK_SPACE_TOO_LOW = 16

        const val ERROR_NETWORK = 32
    }
}
