/*
 * Describes one video show: the same object is stored as a row by ORMLite, passed between Android
 * components as a Parcelable, and copied in memory. The list fields have no table columns of their
 * own. serialize() turns them into JSON strings in the db_* columns before a row is written.
 * deserialize() parses those strings back into lists after a row is read. The Parcel constructor
 * and writeToParcel must read and write fields in the same order. Equality and hashing depend only
 * on the showIdCode primary key.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import androidx.annotation.Keep
import json.gson.GsonHelper
import java.io.Serializable

@DatabaseTable(tableName = "table_series")
@Keep
class Series() : Parcelable, Serializable {
    @DatabaseField
    var status = 0

    @DatabaseField
    var regionId = 0

    /**
     * The table has no column for this list. serialize() writes it into db_resolutions as JSON,
     * and deserialize() reads it back from there.
     */
    var playResolutions: List<String>? = ArrayList()

    @DatabaseField
    var showTypeId = 0

    @DatabaseField
    var voteDown = 0

    @DatabaseField
    var actors: String? = null

    @DatabaseField
    var showTitle: String? = null

    // table primary key
    @DatabaseField(id = true)
    lateinit var showIdCode: String

    @DatabaseField
    var shareTxt: String? = null

    @DatabaseField
    var shareUrl: String? = null

    @DatabaseField
    var showDesc: String? = null

    @DatabaseField
    var director: String? = null

    @DatabaseField
    var inSeries = 0

    @DatabaseField
    var isEpisodes = 0

    /**
     * There is no column for this field, so a row loaded from the table leaves it at 0. Its value
     * survives only parcel round trips and deepCopy.
     */
    var isEpisodesEnd = 0

    @DatabaseField
    var showImg: String? = null

    @DatabaseField
    var postYear = 0

    @DatabaseField
    var channelId = 0

    @DatabaseField
    var hot = 0

    @DatabaseField
    var voteUp = 0

    @DatabaseField
    var commentCount = 0

    @DatabaseField
    var shareCount = 0

    @DatabaseField
    var favoriteCount = 0

    @DatabaseField
    var rating = 0

    @DatabaseField
    var addDate: Long = 0

    @DatabaseField
    var showTypeName: String? = null

    @DatabaseField
    var channelName: String? = null

    @DatabaseField
    var regionName: String? = null

    @DatabaseField
    var shareForced = 0

    /**
     * Like playResolutions, these lists are stored as JSON through db_playsource and db_playlangs.
     */
    var playSources: List<PlaySource>? = ArrayList()
    var playLangs: List<FilterLang>? = ArrayList()

    /**
     * Episodes are never written to the table. They travel only through parcels and through
     * deepCopy(true), which copies each episode.
     */
    var plays: ArrayList<Episode>? = arrayListOf()

    /**
     * These column names reuse the list property names, so the table columns playResolutions,
     * playSources and playLangs hold JSON text, not lists.
     */
    @DatabaseField(columnName = "playResolutions")
    var db_resolutions: String? = null

    @DatabaseField(columnName = "playSources")
    var db_playsource: String? = null

    @DatabaseField(columnName = "playLangs")
    var db_playlangs: String? = null

    // db cache update timestamp
    @DatabaseField
    var dbUpdateMs: Long = 0

    // reserved fields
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

    // not stored in the database
    var episodesUpdateRemark: String? = null
    var episodesUpdateDesc: String? = null
    var episodesTxt: String? = null

    /**
     * Takes the list and scalar fields from its arguments. The db_* strings, dbUpdateMs, the
     * reserve fields and the episode text fields keep their defaults, so call serialize() before
     * persisting an object built this way.
     */
    constructor(
        status: Int,
        regionId: Int,
        playResolutions: List<String>,
        showTypeId: Int,
        voteDown: Int,
        actors: String,
        showTitle: String,
        showIdCode: String,
        shareTxt: String,
        shareUrl: String,
        showDesc: String,
        director: String,
        inSeries: Int,
        showImg: String,
        postYear: Int,
        channelId: Int,
        hot: Int,
        voteUp: Int,
        commentCount: Int,
        shareCount: Int,
        favoriteCount: Int,
        rating: Int,
        addDate: Long,
        showTypeName: String,
        channelName: String,
        regionName: String,
        shareForced: Int,
        playSources: List<PlaySource>,
        playLangs: List<FilterLang>,
        plays: ArrayList<Episode>,
    ) : this() {
        this.status = status
        this.regionId = regionId
        this.playResolutions = playResolutions
        this.showTypeId = showTypeId
        this.voteDown = voteDown
        this.actors = actors
        this.showTitle = showTitle
        this.showIdCode = showIdCode
        this.shareTxt = shareTxt
        this.shareUrl = shareUrl
        this.showDesc = showDesc
        this.director = director
        this.inSeries = inSeries
        this.isEpisodes = isEpisodes
        this.isEpisodesEnd = isEpisodesEnd
        this.showImg = showImg
        this.postYear = postYear
        this.channelId = channelId
        this.hot = hot
        this.voteUp = voteUp
        this.commentCount = commentCount
        this.shareCount = shareCount
        this.favoriteCount = favoriteCount
        this.rating = rating
        this.addDate = addDate
        this.showTypeName = showTypeName
        this.channelName = channelName
        this.regionName = regionName
        this.shareForced = shareForced
        this.playSources = playSources
        this.playLangs = playLangs
        this.plays = plays
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * must be mirrored in the other, or later values are read from the wrong positions. A null
     * string comes back as "", so showDesc written as null reads back as "", while a list written
     * as null comes back null.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readInt()
        regionId = parcel.readInt()
        playResolutions = parcel.createStringArrayList()
        showTypeId = parcel.readInt()
        voteDown = parcel.readInt()
        actors = parcel.readString() ?: ""
        showTitle = parcel.readString() ?: ""
        // The "" fallback guarantees the lateinit key always receives a value, so equals and
        // hashCode work on the rebuilt object.
        showIdCode = parcel.readString() ?: ""
        shareTxt = parcel.readString() ?: ""
        shareUrl = parcel.readString() ?: ""
        showDesc = parcel.readString() ?: ""
        director = parcel.readString() ?: ""
        inSeries = parcel.readInt()
        isEpisodes = parcel.readInt()
        isEpisodesEnd = parcel.readInt()
        showImg = parcel.readString() ?: ""
        postYear = parcel.readInt()
        channelId = parcel.readInt()
        hot = parcel.readInt()
        voteUp = parcel.readInt()
        commentCount = parcel.readInt()
        shareCount = parcel.readInt()
        favoriteCount = parcel.readInt()
        rating = parcel.readInt()
        addDate = parcel.readLong()
        showTypeName = parcel.readString() ?: ""
        channelName = parcel.readString() ?: ""
        regionName = parcel.readString() ?: ""
        shareForced = parcel.readInt()
        playSources = parcel.createTypedArrayList(PlaySource.CREATOR)
        playLangs = parcel.createTypedArrayList(FilterLang.CREATOR)
        plays = parcel.createTypedArrayList(Episode.CREATOR)
        db_resolutions = parcel.readString() ?: ""
        db_playsource = parcel.readString() ?: ""
        db_playlangs = parcel.readString() ?: ""
        dbUpdateMs = parcel.readLong()
        reserve1 = parcel.readString() ?: ""
        reserve2 = parcel.readString() ?: ""
        reserve3 = parcel.readString() ?: ""
        reserve4 = parcel.readString() ?: ""
        reserve5 = parcel.readString() ?: ""
        episodesUpdateRemark = parcel.readString() ?: ""
        episodesUpdateDesc = parcel.readString() ?: ""
        episodesTxt = parcel.readString() ?: ""
    }

    /**
     * Builds a new Series field by field instead of sharing this instance. Only the episodes are
     * copied element by element, and only when withPlays is true.
     */
    fun deepCopy(withPlays: Boolean): Series {
        return Series().also {
            it.status = status
            it.regionId = regionId
            // playResolutions, playSources and playLangs are assigned by reference. The copy and
            // the original share these list objects, so a change to a list's contents shows in
            // both.
            it.playResolutions = playResolutions
            it.showTypeId = showTypeId
            it.voteDown = voteDown
            it.actors = actors
            it.showTitle = showTitle
            it.showIdCode = showIdCode
            it.shareTxt = shareTxt
            it.shareUrl = shareUrl
            it.showDesc = showDesc
            it.director = director
            it.inSeries = inSeries
            it.isEpisodes = isEpisodes
            it.isEpisodesEnd = isEpisodesEnd
            it.showImg = showImg
            it.postYear = postYear
            it.channelId = channelId
            it.hot = hot
            it.voteUp = voteUp
            it.commentCount = commentCount
            it.shareCount = shareCount
            it.favoriteCount = favoriteCount
            it.rating = rating
            it.addDate = addDate
            it.showTypeName = showTypeName
            it.channelName = channelName
            it.regionName = regionName
            it.shareForced = shareForced
            it.playSources = playSources
            it.playLangs = playLangs
            // db_resolutions, db_playsource, db_playlangs and reserve1 to reserve5 are not copied
            // and stay null on the copy; call serialize() on the copy before storing it.
            it.dbUpdateMs = dbUpdateMs
            it.episodesUpdateRemark = episodesUpdateRemark
            it.episodesUpdateDesc = episodesUpdateDesc
            it.episodesTxt = episodesTxt
            // With withPlays false, the copy keeps the empty list it was created with rather than
            // sharing this object's episodes. With withPlays true and plays null, the copy also
            // gets an empty list.
            if (withPlays) {
                it.plays = arrayListOf()
                // deep copy
                plays?.forEach { ep ->
                    it.plays!!.add(ep.deepCopy())
                }
            }
        }
    }

    /**
     * Copies the episodes as well.
     */
    fun deepCopy(): Series {
        return deepCopy(true)
    }

    /**
     * Call after loading a row to rebuild the three lists from their JSON columns. The parsed
     * lists replace the in-memory ones, and any parse exception is passed on to the caller.
     */
    @Throws(Exception::class)
    fun deserialize() {
        playResolutions = GsonHelper.parseList(db_resolutions, String::class.java, GsonHelper.gsonLazy.value)
        playSources = GsonHelper.parseList(db_playsource, PlaySource::class.java, GsonHelper.gsonLazy.value)
        playLangs = GsonHelper.parseList(db_playlangs, FilterLang::class.java, GsonHelper.gsonLazy.value)
    }

    /**
     * The order of these writes defines the parcel layout read back by the Parcel constructor.
     * Accessing showIdCode throws if it was never assigned, because it is lateinit.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeInt(regionId)
        parcel.writeStringList(playResolutions)
        parcel.writeInt(showTypeId)
        parcel.writeInt(voteDown)
        parcel.writeString(actors)
        parcel.writeString(showTitle)
        parcel.writeString(showIdCode)
        parcel.writeString(shareTxt)
        parcel.writeString(shareUrl)
        parcel.writeString(showDesc)
        parcel.writeString(director)
        parcel.writeInt(inSeries)
        parcel.writeInt(isEpisodes)
        parcel.writeInt(isEpisodesEnd)
        parcel.writeString(showImg)
        parcel.writeInt(postYear)
        parcel.writeInt(channelId)
        parcel.writeInt(hot)
        parcel.writeInt(voteUp)
        parcel.writeInt(commentCount)
        parcel.writeInt(shareCount)
        parcel.writeInt(favoriteCount)
        parcel.writeInt(rating)
        parcel.writeLong(addDate)
        parcel.writeString(showTypeName)
        parcel.writeString(channelName)
        parcel.writeString(regionName)
        parcel.writeInt(shareForced)
        // Reading these lists back relies on the element CREATORs used in the Parcel constructor.
        parcel.writeTypedList(playSources)
        parcel.writeTypedList(playLangs)
        parcel.writeTypedList(plays)
        parcel.writeString(db_resolutions)
        parcel.writeString(db_playsource)
        parcel.writeString(db_playlangs)
        parcel.writeLong(dbUpdateMs)
        parcel.writeString(reserve1)
        parcel.writeString(reserve2)
        parcel.writeString(reserve3)
        parcel.writeString(reserve4)
        parcel.writeString(reserve5)
        parcel.writeString(episodesUpdateRemark)
        parcel.writeString(episodesUpdateDesc)
        parcel.writeString(episodesTxt)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Call before writing to the table so the JSON columns match the current lists. Without it,
     * the stored columns keep their previous values or stay null.
     */
    fun serialize() {
        db_resolutions = GsonHelper.toJson(playResolutions, GsonHelper.gsonLazy.value)
        db_playsource = GsonHelper.toJson(playSources, GsonHelper.gsonLazy.value)
        db_playlangs = GsonHelper.toJson(playLangs, GsonHelper.gsonLazy.value)
    }

    /**
     * Identity rests only on the primary key. Two Series with the same showIdCode are equal
     * whatever their other fields hold, so a set or a map keyed by Series keeps one entry per
     * show. Both objects need showIdCode assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Series

        if (showIdCode != other.showIdCode) return false

        return true
    }

    /**
     * Hashes the same single field that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        return showIdCode.hashCode()
    }

    /**
     * Android finds this companion through the name CREATOR to rebuild Series objects. newArray
     * returns an array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Series> {
        override fun createFromParcel(parcel: Parcel): Series {
            return Series(parcel)
        }

        override fun newArray(size: Int): Array<Series?> {
            return arrayOfNulls(size)
        }
    }
}
