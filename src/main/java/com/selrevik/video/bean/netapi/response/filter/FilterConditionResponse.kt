/*
 * Carries filter choices (languages, show types grouped by channel id, channels, sorts, regions
 * and year ranges) and moves them through a Parcel. writeToParcel writes fields in one fixed
 * sequence, and the Parcel constructor reads them back in that same sequence, calling readTypesMap
 * for the map that sits between langs and channels. CREATOR's ParcelCreator hands each incoming
 * Parcel to that constructor, so any field added must go in both places at the same position.
 */
package com.selrevik.video.bean.netapi.response.filter

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.bean.parcel.FilterRegion
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.FilterSort
import com.selrevik.video.bean.parcel.FilterYearRange

/**
 * code is always passed to the base as 0. The list fields default to empty when omitted.
 */
class FilterConditionResponse(
        status: Int,
        msg: String,
        val langs: List<FilterLang> = emptyList(),
        val typesMap: Map<Int, List<FilterShowType>>,
        val channels: List<Channel> = emptyList(),
        val sorts: List<FilterSort> = emptyList(),
        val regions: List<FilterRegion> = emptyList(),
        val yearRanges: List<FilterYearRange> = emptyList()
) : BaseResponse(status, 0, msg), Parcelable {

    /**
     * Write order must match the Parcel constructor: status, msg, langs, typesMap, channels, sorts,
     * regions, yearRanges. code is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        parcel.writeTypedList(langs)

        // typesMap goes between langs and channels: its size, then each channel id and its types.
        parcel.writeInt(typesMap.size)
        // Entries are written in the map's iteration order; the reader rebuilds the map from
        // whatever order arrives, so that order does not have to be fixed.
        typesMap.forEach { (channelId, types) ->
            parcel.writeInt(channelId)
            parcel.writeTypedList(types)
        }
        parcel.writeTypedList(channels)
        parcel.writeTypedList(sorts)
        parcel.writeTypedList(regions)
        parcel.writeTypedList(yearRanges)
    }

    /**
     * A null msg reads back as "" and any null list as empty, so a rebuilt response never holds
     * nulls in these fields.
     */
    constructor(source: Parcel) : this(source.readInt(),source.readString() ?:"",
            source.createTypedArrayList(FilterLang.CREATOR) ?:emptyList<FilterLang>(),

            readTypesMap(source),

            source.createTypedArrayList(Channel.CREATOR) ?:emptyList<Channel>(),
            source.createTypedArrayList(FilterSort.CREATOR) ?: emptyList<FilterSort>(),
            source.createTypedArrayList(FilterRegion.CREATOR)?: emptyList<FilterRegion>(),
            source.createTypedArrayList(FilterYearRange.CREATOR)?: emptyList<FilterYearRange>()

    )

    override fun describeContents() = 0

    class ParcelCreator : android.os.Parcelable.Creator<FilterConditionResponse> {
        override fun createFromParcel(parcel: Parcel): FilterConditionResponse {
            return FilterConditionResponse(parcel)
        }

        override fun newArray(size: Int): Array<FilterConditionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private fun readTypesMap(source: Parcel): Map<Int, List<FilterShowType>> =
            (0 until source.readInt()).associate {
                source.readInt() to (source.createTypedArrayList(FilterShowType.CREATOR) ?: emptyList<FilterShowType>())
            }

        @JvmField
        val CREATOR = ParcelCreator()
    }
}
