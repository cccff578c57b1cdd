/*
 * Sealed Parcelable base for any body a Story can hold.
 */
package com.selrevik.video.bean.parcel

import android.os.Parcelable

sealed class StoryContent : Parcelable
