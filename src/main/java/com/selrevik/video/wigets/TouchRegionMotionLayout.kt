package com.selrevik.video.wigets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene

/**
 * A MotionLayout whose swipes start in their touch region (OnSwipe touchRegionId) even where a
 * child takes touches there: a drag past the touch slop that a swipe of the current state follows
 * is taken from the child. Per constraint state, touches on some children are left to them
 * ([excludeTouchRegions]: state id to child ids), and a tap elsewhere in the region goes to a
 * listener ([touchRegionListeners]: state id to listener) instead of the children.
 */
class TouchRegionMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MotionLayout(context, attrs) {

    val excludeTouchRegions: MutableMap<Int, MutableSet<Int>> = HashMap()
    val touchRegionListeners: MutableMap<Int, View.OnClickListener> = HashMap()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val rect = Rect()

    /** The down of a touch on a swipe's view (outside the excluded children), else null. */
    private var down: MotionEvent? = null
    private var dragging = false
    private var tapCandidate = false

    private fun View.hit(event: MotionEvent) =
        isShown && getGlobalVisibleRect(rect) && rect.contains(event.rawX.toInt(), event.rawY.toInt())

    private fun inExcludedChild(event: MotionEvent) =
        excludeTouchRegions[currentState].orEmpty().any { findViewById<View>(it)?.hit(event) == true }

    /** In the touch region of a swipe of the current state (one that some drag from here starts). */
    private fun inSwipeRegion(event: MotionEvent) = currentState != MotionScene.UNSET && DIRECTIONS.any { (dx, dy) ->
        scene?.bestTransitionFor(currentState, dx, dy, event) != null
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                down = if (inSwipeRegion(event) && !inExcludedChild(event)) MotionEvent.obtain(event) else null
                tapCandidate = down != null && touchRegionListeners[currentState] != null
                return tapCandidate
            }
            MotionEvent.ACTION_MOVE -> return startDrag(event)
        }
        return false
    }

    /** Past the slop, in a direction a swipe of this state follows, the drag is the layout's from its down. */
    private fun startDrag(event: MotionEvent): Boolean {
        val start = down ?: return false
        val dx = event.x - start.x
        val dy = event.y - start.y
        if (dragging || (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop)) return dragging
        tapCandidate = false
        if (scene?.bestTransitionFor(currentState, dx, dy, start) == null) return false
        dragging = true
        super.onTouchEvent(start)
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (down == null) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE) startDrag(event)
        if (dragging) return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && tapCandidate) {
            tapCandidate = false
            touchRegionListeners[currentState]?.onClick(this)
        }
        return true
    }

    private companion object {
        val DIRECTIONS = listOf(0f to 1f, 0f to -1f, 1f to 0f, -1f to 0f)
    }
}
