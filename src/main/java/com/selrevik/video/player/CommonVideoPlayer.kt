/*
 * Extends GSYVideoPlayer with speed and aspect-ratio panels that are built in code on first use,
 * plus tap handling and brightness control. Most of the logic sits in static companion functions
 * that take the player as an argument. Every constructor records the starting window brightness
 * and creates a GestureDetector on the main looper, and onTouchEvent feeds that detector only
 * while mIsTouchWiget is set. The panels are built on, and shown over, the player that
 * currentPlayer returns, or on this one. onSpeedItemClick and onRatioItemClick apply the chosen
 * value, report it to the listener set here and close the panel. resolveUIState hides the controls
 * while notShowUi is set.
 */
package com.selrevik.video.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.player.callbacks.PlayerActionRunnable
import app.player.callbacks.PlayerClickListener
import app.player.callbacks.PlayerDelayRunnable
import app.player.callbacks.PlayerPairClickListener
import com.selrevik.video.util.video.VideoViewUtil
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

/**
 * The app's player view base: speed and aspect-ratio panels (choices reported to listeners), tap
 * and double-tap handling, brightness by vertical slide on the left half, and a way to hide the
 * controls (minibar).
 */
abstract class CommonVideoPlayer : GSYVideoPlayer {

    interface SpeedChangedListener {
        fun onSpeedChanged(speed: Float, isVertical: Boolean)
    }

    interface RatioChangedListener {
        fun onRatioChanged(ratio: Int, isVertical: Boolean)
    }

    private var speedChangedListener: SpeedChangedListener? = null
    private var ratioChangedListener: RatioChangedListener? = null
    private var clickListener: (() -> Unit)? = null
    private var gestureDetector: GestureDetector? = null
    private var speedPanel: LinearLayout? = null
    private var ratioPanel: LinearLayout? = null
    private var brightnessText: TextView? = null
    /**
     * resolveUIState reads this on every state change, so the controls stay hidden through later
     * state changes until it is cleared.
     */
    private var notShowUi = false

    /** Window brightness when the view was attached (negative: follows the system). */
    private var initialBrightness = -1f

    /** A vertical player reports its choices as such; the listeners ignore those. */
    open val isVertical: Boolean = false

    constructor(context: Context, isFullFlag: Boolean?) : super(context, isFullFlag) {
        setUpPlayer(context)
    }

    constructor(context: Context) : super(context) {
        setUpPlayer(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUpPlayer(context)
    }

    /**
     * Shared by all three constructors. The starting brightness is recorded before any slide can
     * change it, and the Handler on the main looper carries the detector's timing and the posted
     * brightness work.
     */
    private fun setUpPlayer(context: Context) {
        onContextReady(context, this)
        initGestureDetector(this, Handler(Looper.getMainLooper()))
    }

    fun setSpeedChangedListener(listener: SpeedChangedListener?) {
        speedChangedListener = listener
    }

    fun setRatioChangedListener(listener: RatioChangedListener?) {
        ratioChangedListener = listener
    }

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    /** Hides the controls (true) or lets the state show them again. */
    fun setNotShowUi(notShow: Boolean) {
        notShowUi = notShow
        // Applies the current state again at once, so the change shows without waiting for the
        // next state change.
        resolveUIState(mCurrentState)
    }

    fun pauseOrResume() {
        clickStartIcon()
    }

    /**
     * Overridden only to make the method public; the behavior is the superclass's.
     */
    public override fun showWifiDialog() {
        super.showWifiDialog()
    }

    public override fun changeTextureViewShowType() {
        super.changeTextureViewShowType()
    }

    public override fun resolveUIState(state: Int) {
        // The superclass sets visibilities first and these lines then override them, so notShowUi
        // takes priority over the state's choice. Clearing it does not reopen the panels.
        super.resolveUIState(state)
        val visibility = if (notShowUi) View.GONE else View.VISIBLE
        (mStartButton?.parent as? View)?.visibility = visibility
        (mTitleTextView?.parent as? View)?.visibility = visibility
        findViewById<View>(com.selrevik.video.R.id.layout_top)?.visibility = visibility
        if (notShowUi) {
            speedPanel?.visibility = View.GONE
            ratioPanel?.visibility = View.GONE
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While mIsTouchWiget is set, events the detector consumes stop here. The rest go to the
        // superclass, and the event still counts as handled.
        if (mIsTouchWiget && gestureDetector?.onTouchEvent(event) == true) {
            return true
        }
        return super.onTouchEvent(event) || mIsTouchWiget
    }

    /** Shows the speed choices on the player now on screen. */
    fun showSpeedSelect() {
        // currentPlayer can be a different, for example full-screen, player. When it is not a
        // CommonVideoPlayer, this view is used instead.
        val target = currentPlayer as? CommonVideoPlayer ?: this
        // Built once per player and then reused. Each item's tag holds its speed as a Float, which
        // the selection loop reads back.
        val panel = target.speedPanel ?: target.buildPanel(0).also { panel ->
            SPEEDS.forEach { speed ->
                panel.addView(target.panelItem("${speed}x", speed).apply {
                    setOnClickListener(PlayerPairClickListener(target, target, 1))
                })
            }
            target.speedPanel = panel
        }
        // Selects the item whose tag equals the player's speed: 1.0f matches the "1.0x" item, and
        // a speed not in SPEEDS selects no item.
        for (i in 0 until panel.childCount) {
            val item = panel.getChildAt(i)
            item.isSelected = item.tag == target.speed
        }
        panel.visibility = View.VISIBLE
    }

    /** Shows the aspect-ratio choices on the player now on screen. */
    fun showRatioSelect() {
        val target = currentPlayer as? CommonVideoPlayer ?: this
        // Ratio items hold a GSYVideoType int constant in their tag.
        if (target.ratioPanel == null) {
            val panel = target.buildPanel(1)
            RATIOS.forEach { (ratio, label) ->
                panel.addView(target.panelItem(label, ratio).apply {
                    setOnClickListener(PlayerPairClickListener(target, target, 0))
                })
            }
            target.ratioPanel = panel
        }
        // The selection follows GSYVideoType's global show type, not a per-player value.
        updateRatioSelect(target, GSYVideoType.getShowType())
        target.ratioPanel!!.visibility = View.VISIBLE
    }

    /** Marks ratio as the chosen item in player's ratio panel. */
    fun updateRatioSelect(player: GSYVideoPlayer, ratio: Int) {
        // Does nothing when the player is not a CommonVideoPlayer or its ratio panel was never
        // built.
        val panel = (player as? CommonVideoPlayer)?.ratioPanel ?: return
        for (i in 0 until panel.childCount) {
            val item = panel.getChildAt(i)
            item.isSelected = item.tag == ratio
        }
    }

    /** Resets the window brightness to what it was before sliding. */
    fun restoreBrightness() {
        val activity = activityOf(context) ?: return
        val lp = activity.window.attributes
        // A negative starting value is restored as BRIGHTNESS_OVERRIDE_NONE, which gives control
        // of brightness back to the system.
        lp.screenBrightness = if (initialBrightness < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else initialBrightness
        activity.window.attributes = lp
    }

    /**
     * kind 0 speed, 1 ratio: a column at the player's end over the whole player; a tap beside the
     * items closes it.
     */
    private fun buildPanel(kind: Int): LinearLayout {
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.END
        // Black with alpha 0x99, that is 153 of 255, so about 60% opaque over the video.
        panel.setBackgroundColor(0x99000000.toInt())
        panel.visibility = View.GONE
        panel.setOnClickListener(PlayerClickListener(panel, kind))
        // Added as the last child at full size, so it lies over the video and over the children
        // added earlier.
        addView(panel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return panel
    }

    /** The items share the player's height, so that all of them show also in a small player. */
    private fun panelItem(label: String, value: Any): TextView = TextView(context).apply {
        text = label
        tag = value
        gravity = Gravity.CENTER
        // Height 0 with weight 1 splits the panel's height equally: each of the six speed items
        // gets a sixth, each of the five ratio items a fifth.
        layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f)
        // This padding is in raw pixels, not dp.
        setPadding(48, 0, 48, 0)
        setTextColor(Color.WHITE)
    }

    private fun activityOf(context: Context): Activity? {
        var c: Context? = context
        // Unwraps ContextWrapper layers until it reaches an Activity. Reaching a context that is
        // not a wrapper gives null.
        while (c is ContextWrapper && c !is Activity) {
            c = c.baseContext
        }
        return c as? Activity
    }

    companion object {
        private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
        private val RATIOS = listOf(
            GSYVideoType.SCREEN_TYPE_DEFAULT to "默认",
            GSYVideoType.SCREEN_TYPE_16_9 to "16:9",
            GSYVideoType.SCREEN_TYPE_4_3 to "4:3",
            GSYVideoType.SCREEN_TYPE_FULL to "全屏",
            GSYVideoType.SCREEN_MATCH_FULL to "拉伸"
        )

        @JvmStatic
        fun hideSpeedPanelOnClick(panel: View, clicked: View) {
            panel.visibility = View.GONE
        }

        @JvmStatic
        fun hideRatioPanelOnClick(panel: View, clicked: View) {
            panel.visibility = View.GONE
        }

        /** The item's tag is the ratio; the listener stores and applies it, else it is applied here. */
        @JvmStatic
        fun onRatioItemClick(player: CommonVideoPlayer, gsyPlayer: GSYVideoPlayer, view: View) {
            // A tag that is not an Int ends the click with nothing changed.
            val ratio = view.tag as? Int ?: return
            val listener = player.ratioChangedListener
            if (listener != null) {
                listener.onRatioChanged(ratio, player.isVertical)
            } else {
                GSYVideoType.setShowType(ratio)
                player.changeTextureViewShowType()
            }
            // Whichever path applied the ratio, the panel's selection follows the new value and
            // the panel closes.
            player.updateRatioSelect(gsyPlayer, ratio)
            player.ratioPanel?.visibility = View.GONE
        }

        /** The item's tag is the speed; it is set on the playing view and reported. */
        @JvmStatic
        fun onSpeedItemClick(player: CommonVideoPlayer, gsyPlayer: GSYVideoPlayer, view: View) {
            val speed = view.tag as? Float ?: return
            // The speed is set on gsyPlayer, while the listener and the panel that closes belong
            // to player.
            gsyPlayer.setSpeed(speed, true)
            player.speedChangedListener?.onSpeedChanged(speed, player.isVertical)
            player.speedPanel?.visibility = View.GONE
        }

        /** Shows the brightness percentage for a moment. */
        @JvmStatic
        fun showBrightnessDialogFromTask(player: CommonVideoPlayer, percent: Float) {
            // The overlay TextView is created on first use, centered over the player, and reused
            // after that.
            val text = player.brightnessText ?: TextView(player.context).also {
                it.setTextColor(Color.WHITE)
                it.setBackgroundColor(0x99000000.toInt())
                it.setPadding(24, 12, 24, 12)
                player.addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                player.brightnessText = it
            }
            // percent is a fraction, and toInt truncates, so 0.456 shows as 45%.
            text.text = "${(percent * 100).toInt()}%"
            text.visibility = View.VISIBLE
            // The hide Runnable is kept in the view's tag so the next call can cancel it. Repeated
            // calls push the hide back, and the text disappears one second after the last call.
            text.removeCallbacks(text.tag as? Runnable)
            val hide = Runnable { text.visibility = View.GONE }
            text.tag = hide
            text.postDelayed(hide, 1000)
        }

        /** Sets the window brightness (0..1) of the activity behind context. */
        @JvmStatic
        fun setActivityBrightness(context: Context, brightness: Float) {
            var c: Context? = context
            while (c is ContextWrapper && c !is Activity) {
                c = c.baseContext
            }
            (c as? Activity)?.let { VideoViewUtil.setWindowBrightness(it, brightness.coerceIn(0f, 1f)) }
        }

        /** Changes the system brightness by distance (a fraction of the range) where allowed. */
        @JvmStatic
        fun adjustSystemBrightnessTask(context: Context, distance: Float, player: CommonVideoPlayer) {
            val current = VideoViewUtil.getSystemBrightness(context)
            // distance is scaled by BRIGHTNESS_MAX and added to the current system level, then
            // truncated and clamped to BRIGHTNESS_MIN..BRIGHTNESS_MAX.
            val next = (current + distance * VideoViewUtil.BRIGHTNESS_MAX).toInt()
                .coerceIn(VideoViewUtil.BRIGHTNESS_MIN, VideoViewUtil.BRIGHTNESS_MAX)
            // The new level is posted only if the system setting was written, and it goes as a
            // fraction of BRIGHTNESS_MAX.
            if (VideoViewUtil.setSystemBrightness(context, next)) {
                player.post(PlayerActionRunnable(player, next.toFloat() / VideoViewUtil.BRIGHTNESS_MAX))
            }
        }

        /** Changes the window brightness by distance (a fraction of the range). */
        @JvmStatic
        fun applyWindowBrightness(activity: Activity, distance: Float, player: CommonVideoPlayer) {
            var current = VideoViewUtil.getWindowBrightness(activity)
            // A negative window value means the window follows the system, so the change starts
            // from the system level as a fraction rather than from the negative value.
            if (current < 0) {
                current = VideoViewUtil.getSystemBrightness(activity).toFloat() / VideoViewUtil.BRIGHTNESS_MAX
            }
            // The range starts at 0.01, so a slide never sets 0. For example, 0.5 plus 0.2 gives
            // 0.7.
            val next = (current + distance).coerceIn(0.01f, 1f)
            setActivityBrightness(activity, next)
            player.post(PlayerActionRunnable(player, next))
        }

        /** Remembers the window brightness the player started with, for restoreBrightness. */
        @JvmStatic
        fun onContextReady(context: Context, player: CommonVideoPlayer) {
            // Called from the constructors. Without an Activity behind the context,
            // initialBrightness stays at -1, which restoreBrightness treats as following the
            // system.
            var c: Context? = context
            while (c is ContextWrapper && c !is Activity) {
                c = c.baseContext
            }
            (c as? Activity)?.let { player.initialBrightness = VideoViewUtil.getWindowBrightness(it) }
        }

        /**
         * Tap: the click listener; double tap: pause or resume; vertical slide on the left half:
         * window brightness.
         */
        @JvmStatic
        fun initGestureDetector(player: CommonVideoPlayer, handler: Handler) {
            player.gestureDetector = GestureDetector(player.context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down lets the detector go on to report taps, double taps and
                // scrolls for that gesture.
                override fun onDown(e: MotionEvent): Boolean = true

                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // does not also call the click listener.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    player.clickListener?.invoke()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    player.pauseOrResume()
                    return true
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    // With no starting event the slide is ignored.
                    val start = e1 ?: return false
                    // Only slides more vertical than horizontal that start on the left half are
                    // taken. A height of 0 is refused because the height is the divisor below.
                    if (Math.abs(distanceY) <= Math.abs(distanceX) || start.x > player.width / 2f || player.height == 0) {
                        return false
                    }
                    val activity = player.activityOf(player.context) ?: return false
                    // Each scroll step posts its share of the player's height. distanceY is the
                    // previous y minus the current y, so a 50 px move upward on a 500 px player
                    // posts 0.1.
                    handler.post(PlayerDelayRunnable(activity, distanceY / player.height, player))
                    return true
                }
            }, handler)
        }
    }
}
