package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * A collapsing toolbar layout that tells a listener when its scrims show (the header has
 * collapsed) or hide (it has expanded again).
 */
class NestedCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CollapsingToolbarLayout(context, attrs) {

    fun interface OnCollapsedListener {
        fun onCollapsedChanged(nestCollapsingToolbarLayout: NestedCollapsingToolbarLayout, isCollapsed: Boolean)
    }

    private var listener: OnCollapsedListener? = null
    private var collapsed = false

    fun setOnScrimsShowListener(listener: OnCollapsedListener?) {
        this.listener = listener
    }

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        if (collapsed != shown) {
            collapsed = shown
            listener?.onCollapsedChanged(this, shown)
        }
    }
}
