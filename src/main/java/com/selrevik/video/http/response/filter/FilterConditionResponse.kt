package com.selrevik.video.http.response.filter

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseResponse
import com.selrevik.video.model.Channel
import com.selrevik.video.model.filter.FilterLang
import com.selrevik.video.model.filter.FilterRegion
import com.selrevik.video.model.filter.FilterShowType
import com.selrevik.video.model.filter.FilterSort
import com.selrevik.video.model.filter.FilterYearRange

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
     * Write order must match the Parcel constructor: status, msg, langs, channels, sorts, regions,
     * yearRanges. code is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(msg)
        parcel.writeTypedList(langs)

        // typesMap is skipped between langs and channels. Anything written here needs a matching
        // read at the same position in the Parcel constructor.
        parcel.writeTypedList(channels)
        parcel.writeTypedList(sorts)
        parcel.writeTypedList(regions)
        parcel.writeTypedList(yearRanges)
    }

    // typesMap is not parceled; an empty map is restored instead
    constructor(source: Parcel) : this(source.readInt(),source.readString() ?:"",
            source.createTypedArrayList(FilterLang.CREATOR) ?:emptyList<FilterLang>(),

            emptyMap<Int, List<FilterShowType>>(),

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

        @JvmField
        val CREATOR = ParcelCreator()
    }
}
