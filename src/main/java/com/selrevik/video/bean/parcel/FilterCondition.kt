/*
 * Holds one set of video filter choices (channel, type, region, language, year range and sort) and
 * carries them between components as a Parcelable. Each change method either returns a fresh copy
 * with one field replaced, leaving the receiver untouched, or mutates the receiver in place and
 * returns it, depending on isNew. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so adding a field means editing both in step.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable

data class FilterCondition(
    var channelId: Int = 0,
    var typeId: Int = 0,
    var regionId: Int = 0,
    var langId: Int = 0,
    var yearRang: String = "",
    var sort: Int = 0,
) : Parcelable {


    /**
     * Reads the fields in writeToParcel's order; a null string read back becomes "" so yearRang
     * stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt()
    )


    /**
     * The parameter shadows the property, so the copy built here takes the new channelId and the
     * other five current values; with isNew = false the receiver itself changes, which anyone
     * holding it will see.
     */
    fun changeChannelId(channelId: Int, isNew: Boolean = true): FilterCondition {
        if (isNew) {
            return FilterCondition(
                channelId, typeId, regionId, langId, yearRang, sort
            )
        }
        this.channelId = channelId
        return this
    }

    /**
     * Same copy-or-mutate rule as changeChannelId, applied to typeId.
     */
    fun changeTypeId(typeId: Int, isNew: Boolean = true): FilterCondition {
        if (isNew) {
            return FilterCondition(
                channelId, typeId, regionId, langId, yearRang, sort
            )
        }
        this.typeId = typeId
        return this
    }

    fun changeRegionId(regionId: Int, isNew: Boolean = true): FilterCondition {
        if (isNew) {
            return FilterCondition(
                channelId, typeId, regionId, langId, yearRang, sort
            )
        }
        this.regionId = regionId
        return this
    }

    fun changeLangId(langId: Int, isNew: Boolean = true): FilterCondition {
        if (isNew) {
            return FilterCondition(
                channelId, typeId, regionId, langId, yearRang, sort
            )
        }
        this.langId = langId
        return this
    }

    /**
     * Same copy-or-mutate rule, applied to yearRang.
     */
    fun changeYearRang(yearRang: String, isNew: Boolean = true): FilterCondition {
        if (isNew) {
            return FilterCondition(
                channelId, typeId, regionId, langId, yearRang, sort
            )
        }
        this.yearRang = yearRang
        return this
    }

    fun changeSort(sort: Int, isNew: Boolean = true): FilterCondition {
        if (isNew) {
            return FilterCondition(
                channelId, typeId, regionId, langId, yearRang, sort
            )
        }
        this.sort = sort
        return this
    }

    /**
     * Compares all six fields, so two conditions built separately with the same choices are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterCondition

        if (channelId != other.channelId) return false
        if (typeId != other.typeId) return false
        if (regionId != other.regionId) return false
        if (langId != other.langId) return false
        if (yearRang != other.yearRang) return false
        if (sort != other.sort) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 in declaration order, letting Int overflow wrap; e.g.
     * channelId 1 and typeId 2 give 31*1+2 = 33 before regionId is folded in.
     */
    override fun hashCode(): Int {
        var result = channelId
        result = 31 * result + typeId
        result = 31 * result + regionId
        result = 31 * result + langId
        result = 31 * result + yearRang.hashCode()
        result = 31 * result + sort
        return result
    }

    /**
     * Field order here is the wire format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeInt(typeId)
        parcel.writeInt(regionId)
        parcel.writeInt(langId)
        parcel.writeString(yearRang)
        parcel.writeInt(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterCondition> {
        override fun createFromParcel(parcel: Parcel): FilterCondition {
            return FilterCondition(parcel)
        }

        override fun newArray(size: Int): Array<FilterCondition?> {
            return arrayOfNulls(size)
        }
    }
}
