/*
 * Turns each gesture into either a tap or one slide. The first move past the touch slop fixes the
 * slide's kind from the down point. Every later move reports its offset from that down point, not
 * from the previous move. The layout takes the gesture from its children once a slide starts. On
 * up it reports a tap or a slide end, and on cancel it reports a slide cancel.
 */
package com.selrevik.video.wigets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Tells its listener about slides over it: a horizontal slide is a seek offset in ms (the full
 * width spans the duration), a vertical slide on the left or right half a share of the height
 * (negative upwards), a touch without a slide a tap. Taps on child views stay theirs.
 */
class SlideDetectConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    interface SlideGestureListener {
        fun onSeekProgress(progress: Int)
        fun onVolumeSlide(percent: Float)
        fun onBrightnessSlide(percent: Float)
        fun onSlideStart()
        fun onSlideEnd(): Boolean
        fun onSlideCancel()
        fun onTap()
    }

    private var listener: SlideGestureListener? = null
    private var duration = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var mode = NONE

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setGestureListener(listener: SlideGestureListener?) {
        this.listener = listener
    }

    /**
     * Returning true on the first move past the slop steals the rest of the gesture from the
     * child, and later events go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> down(ev)
            MotionEvent.ACTION_MOVE -> return mode != NONE || startSlide(ev)
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> down(event)
            MotionEvent.ACTION_MOVE -> if (mode != NONE || startSlide(event)) slide(event)
            MotionEvent.ACTION_UP -> {
                // The Boolean that onSlideEnd returns is not used here.
                if (mode == NONE) listener?.onTap() else listener?.onSlideEnd()
                mode = NONE
            }
            MotionEvent.ACTION_CANCEL -> {
                if (mode != NONE) listener?.onSlideCancel()
                mode = NONE
            }
        }
        // This always returns true, so a down that no child takes stays with this layout and ends
        // as a tap or a slide.
        return true
    }

    private fun down(ev: MotionEvent) {
        downX = ev.x
        downY = ev.y
        // Resetting mode here keeps a new gesture from carrying on the previous slide.
        mode = NONE
    }

    private fun startSlide(ev: MotionEvent): Boolean {
        val dx = Math.abs(ev.x - downX)
        val dy = Math.abs(ev.y - downY)
        if (dx < touchSlop && dy < touchSlop) return false
        // With a slop of 8, a move from down (100, 200) to (130, 210) gives dx 30 ≥ dy 10, so
        // SEEK. A move to (105, 260) gives dx 5 < dy 60, so LEFT when the down was in the left
        // half. A tie counts as SEEK.
        mode = when {
            dx >= dy -> SEEK
            downX < width / 2f -> LEFT
            else -> RIGHT
        }
        listener?.onSlideStart()
        return true
    }

    private fun slide(ev: MotionEvent) {
        when (mode) {
            // With width 1000 and duration 60000, a drag 250 px right reports 15000, and a drag
            // left reports a negative value. A zero width or height skips the report.
            SEEK -> if (width > 0) listener?.onSeekProgress(((ev.x - downX) / width * duration).toInt())
            LEFT -> if (height > 0) listener?.onBrightnessSlide((ev.y - downY) / height)
            RIGHT -> if (height > 0) listener?.onVolumeSlide((ev.y - downY) / height)
        }
    }

    /**
     * These are the values of mode; NONE means no slide has started in this gesture.
     */
    private companion object {
        const val NONE = 0
        const val SEEK = 1
        const val LEFT = 2
        const val RIGHT = 3
    }
}
