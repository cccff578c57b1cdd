package com.selrevik.video.wigets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A MotionLayout that, per constraint state, leaves touches on some children to them
 * ([excludeTouchRegions]: state id to child ids) and turns a tap anywhere else into a click
 * ([touchRegionListeners]: state id to listener) instead of a swipe.
 */
class TouchRegionMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MotionLayout(context, attrs) {

    val excludeTouchRegions: MutableMap<Int, MutableSet<Int>> = HashMap()
    val touchRegionListeners: MutableMap<Int, View.OnClickListener> = HashMap()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var tapCandidate = false
    private val rect = Rect()

    private fun inExcludedChild(event: MotionEvent): Boolean {
        val ids = excludeTouchRegions[currentState] ?: return false
        return ids.any { id ->
            val child = findViewById<View>(id) ?: return@any false
            child.isShown && child.getGlobalVisibleRect(rect) && rect.contains(event.rawX.toInt(), event.rawY.toInt())
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (inExcludedChild(event)) return false
        if (touchRegionListeners[currentState] != null) return true
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = touchRegionListeners[currentState] ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                tapCandidate = true
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                tapCandidate = false
            }
            MotionEvent.ACTION_UP -> if (tapCandidate) {
                tapCandidate = false
                listener.onClick(this)
            }
            MotionEvent.ACTION_CANCEL -> tapCandidate = false
        }
        return true
    }
}
