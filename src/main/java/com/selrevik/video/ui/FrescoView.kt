package com.selrevik.video.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The app's remote image view (cover, thumbnail, avatar); ImageLoader fills it. */
open class FrescoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The image address last requested for this view; a late answer for an older one is dropped. */
    var requestedUri: String? = null
}
