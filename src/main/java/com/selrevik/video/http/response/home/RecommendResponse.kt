package com.selrevik.video.http.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.http.BaseMoreResponse
import com.selrevik.video.model.Banner
import com.selrevik.video.model.RecommendBlock

class RecommendResponse(parcel: Parcel) : BaseMoreResponse<RecommendBlock>(parcel), Parcelable {
    //首页banner
    val banners: List<Banner> = ArrayList()

    /**
     * This runs after the base constructor has read its fields, so the parcel is positioned at the
     * banners written after them.
     */
    init {
        // the parceled banners are read past but not kept
        parcel.createTypedArrayList(Banner.CREATOR)
    }


    override fun creator(): Parcelable.Creator<RecommendBlock> {
        return RecommendBlock.CREATOR
    }

    /**
     * Banners go after the base fields, where the init block expects them. banners is never
     * filled, so an empty list is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(banners)
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RecommendResponse> {
        override fun createFromParcel(parcel: Parcel): RecommendResponse {
            return RecommendResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecommendResponse?> {
            return arrayOfNulls(size)
        }
    }
}
