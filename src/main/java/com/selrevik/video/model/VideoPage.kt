/*
 * Records which entry point led to a video, plus an optional Bundle of extras, and passes both as
 * a Parcelable. The source is parceled by its enum name, and a null name read back becomes NONE.
 * Equality, hashing and toString look only at the source and ignore the attachment, so two pages
 * from the same source are equal even when their bundles differ.
 */
package com.selrevik.video.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class VideoPage(val page: VideoActionSource, val attachment: Bundle? = null) : Parcelable {

    /**
     * valueOf throws IllegalArgumentException for a name that no constant matches; only a null
     * string falls back to NONE.
     */
    constructor(parcel: Parcel) : this(
        VideoActionSource.valueOf(parcel.readString() ?: VideoActionSource.NONE.name),
        parcel.readBundle(Bundle::class.java.classLoader)
    ) {
    }

    /**
     * Only page is compared, so attachment contents never affect equality or use as a map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoPage

        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int {
        return page.hashCode()
    }

    override fun toString(): String {
        return page.toString()
    }

    /**
     * Writes the enum name rather than its ordinal, so reordering the constants does not change
     * what a stored name maps to.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(page.name)
        parcel.writeBundle(attachment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPage> {
        override fun createFromParcel(parcel: Parcel): VideoPage {
            return VideoPage(parcel)
        }

        override fun newArray(size: Int): Array<VideoPage?> {
            return arrayOfNulls(size)
        }
    }
}
