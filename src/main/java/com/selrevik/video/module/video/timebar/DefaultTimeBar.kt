package com.selrevik.video.module.video.timebar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Time bar view of the player controller layouts; the bindings only hold it and show or hide it.
 */
class DefaultTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
