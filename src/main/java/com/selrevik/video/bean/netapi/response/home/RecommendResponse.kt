package com.selrevik.video.bean.netapi.response.home

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.RecommendBlock

class RecommendResponse(parcel: Parcel) : BaseMoreResponse<RecommendBlock>(parcel), Parcelable {
    //首页banner
    // Read after the base constructor has read its fields, where writeToParcel puts the banners.
    val banners: List<Banner> = parcel.createTypedArrayList(Banner.CREATOR) ?: ArrayList()


    override fun creator(): Parcelable.Creator<RecommendBlock> {
        return RecommendBlock.CREATOR
    }

    /**
     * Banners go after the base fields, where the constructor reads them.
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
