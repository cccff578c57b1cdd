/*
 * Response carrying an optional GlobalConfig and a list of Notice entries, both written after the
 * base status, code and msg.
 */
package com.selrevik.video.bean.netapi.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.GlobalConfig

class GlobalConfigResponse(source: Parcel) : BaseResponse(source) {
    var configs: GlobalConfig? = source.readParcelable(GlobalConfig::class.java.classLoader)
    /**
     * createTypedArrayList gives null when a null list was written; this turns that into an empty
     * list, so notices is non-null right after reading.
     */
    var notices: List<Notice>? = source.createTypedArrayList(Notice.CREATOR) ?: emptyList()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // configs is written before notices, matching the read order of the property initializers
        // above.
        parcel.writeParcelable(configs, 0)
        parcel.writeTypedList(notices)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GlobalConfigResponse> {
            override fun createFromParcel(source: Parcel): GlobalConfigResponse {
                return GlobalConfigResponse(source)
            }

            override fun newArray(size: Int): Array<GlobalConfigResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
