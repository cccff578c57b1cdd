/*
 * Carries one banner entry in three roles. It is a Parcelable so it can be put in a Parcel, it is
 * an XBanner item through its URL and title getters, and it is an IShow that hands back its linked
 * Series. The Parcel constructor reads id, seq, imageUrl, title and show in the same order
 * writeToParcel writes them, so the two must change together.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcel
import android.os.Parcelable
import com.stx.xhb.xbanner.entity.BaseBannerInfo

data class Banner(
    val id: Int,
    val seq: Int,
    val imageUrl: String = "",
    val title: String = "",
    val show: Series?
) : Parcelable, BaseBannerInfo, IShow {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(Series::class.java.classLoader)
    )

    /**
     * XBanner takes the image source as Any, and here it is always the imageUrl string.
     */
    override fun getXBannerUrl(): Any = imageUrl

    override fun getXBannerTitle(): String = title

    override fun series(): Series? = show

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(seq)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeParcelable(show, flags)
    }


    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(parcel)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
