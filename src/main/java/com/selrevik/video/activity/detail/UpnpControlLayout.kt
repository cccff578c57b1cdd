/*
 * Shows and drives a casting control strip: it inflates its own child views, reflects the UPnP
 * session's play state and position from UpnpViewModel, and sends play, pause, seek and release
 * commands back to it. State arrives through two LiveData observers handled by onStateChanged and
 * updateProgress. startCollecting separately re-reads UpnpViewModel.index each time
 * PlayerViewModel.isPlaying emits while the activity is STARTED. The host must be a
 * ComponentActivity to construct the view, a FragmentActivity for setup and startCollecting, and a
 * CastCallback for the cast notifications. The shared seeking flag links the bar's touch handling
 * to updateProgress, so incoming positions are skipped while a user seek is pending.
 */
package com.selrevik.video.activity.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings

import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ViewUpnpVideoControlBinding
import com.selrevik.video.ui.FrescoView
import com.selrevik.video.util.video.R
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log

import da.CurrentPlay
import da.CastCallback

import app.upnp.UpnpLifecycleCollector
import g.PlayerUtil

import kotlinx.coroutines.launch

import toast.ToastUtils
import qa.ViewModelFactoryProducer
import qa.ViewModelStoreProducer

class UpnpControlLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The run block executes during construction, so a context that is not a ComponentActivity
     * throws IllegalArgumentException as the view is built. The UpnpViewModel itself is fetched
     * through ViewModelLazy on first read, from producers given that activity.
     */
    private val upnpVm: UpnpViewModel by run {
        val activity = context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(UpnpViewModel::class, ViewModelStoreProducer(activity), ViewModelFactoryProducer(activity))
    }

    /**
     * Built the same way as upnpVm, but for PlayerViewModel; it is read only by startCollecting
     * and the companion's playerVmOf.
     */
    private val playerVm: PlayerViewModel by run {
        val activity = context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")
        ViewModelLazy(PlayerViewModel::class, ViewModelStoreProducer(activity), ViewModelFactoryProducer(activity))
    }

    // Inflates the control layout into this view and binds its children.
    private val binding: ViewUpnpVideoControlBinding by lazy {
        // The layout is inflated without attaching and then added, so this FrameLayout supplies
        // the root's layout params. The first read of binding happens in init, so inflation runs
        // during construction.
        val root = LayoutInflater.from(context).inflate(2114781518, this, false)
        addView(root)
        // id always holds the last ID looked up, so when a lookup returns null the chain stops and
        // the exception below names that exact view.
        var id = 2114584767
        val controlGroup: Group? = ViewBindings.findChildViewById(root, id)
        if (controlGroup != null) {
            id = R.id.current
            val currentText: TextView? = ViewBindings.findChildViewById(root, id)
            if (currentText != null) {
                id = 2114585108
                val menuButton: ImageView? = ViewBindings.findChildViewById(root, id)
                if (menuButton != null) {
                    id = 2114585109
                    val forwardButton: ImageView? = ViewBindings.findChildViewById(root, id)
                    if (forwardButton != null) {
                        id = 2114585111
                        val closeButton: ImageView? = ViewBindings.findChildViewById(root, id)
                        if (closeButton != null) {
                            id = 2114585116
                            val switchButton: ImageView? = ViewBindings.findChildViewById(root, id)
                            if (switchButton != null) {
                                id = 2114585126
                                val rewindButton: ImageView? = ViewBindings.findChildViewById(root, id)
                                if (rewindButton != null) {
                                    id = 2114585139
                                    val playButton: ImageView? = ViewBindings.findChildViewById(root, id)
                                    if (playButton != null) {
                                        id = R.id.layout_bottom
                                        val bottomLayout: LinearLayout? = ViewBindings.findChildViewById(root, id)
                                        if (bottomLayout != null) {
                                            id = R.id.progress
                                            val progressBar: SeekBar? = ViewBindings.findChildViewById(root, id)
                                            if (progressBar != null) {
                                                id = R.id.total
                                                val totalText: TextView? = ViewBindings.findChildViewById(root, id)
                                                if (totalText != null) {
                                                    id = 2114585757
                                                    val titleText: TextView? = ViewBindings.findChildViewById(root, id)
                                                    if (titleText != null) {
                                                        id = 2114585787
                                                        val coverView: FrescoView? = ViewBindings.findChildViewById(root, id)
                                                        if (coverView != null) {
                                                            // Reached only when all thirteen lookups succeed.
                                                            // The root cast to ConstraintLayout throws
                                                            // ClassCastException if the inflated root is another
                                                            // type.
                                                            return@lazy ViewUpnpVideoControlBinding(
                                                                root as ConstraintLayout,
                                                                controlGroup, currentText, menuButton, forwardButton,
                                                                closeButton, switchButton, rewindButton, playButton,
                                                                bottomLayout, progressBar, totalText, titleText, coverView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Total length in milliseconds, used to convert between seek-bar percent and position. It
     * takes rate if positive, else mediaLength, else 0. A result of 0 means the length is unknown.
     */
    private val durationMillis: Int
        get() = when {
            // For example, rate 0 and mediaLength 600000 give 600000, while both at 0 give 0.
            upnpVm.rate > 0 -> upnpVm.rate
            upnpVm.mediaLength > 0 -> upnpVm.mediaLength
            else -> 0
        }

    /**
     * Feeds every position value from upnpVm.position into updateProgress once registerObservers
     * has run.
     */
    private val progressObserver = Observer<Int> { progress -> updateProgress(progress) }

    /**
     * Feeds play-state changes into onStateChanged; the host can reach the same handler directly
     * through updateState.
     */
    private val stateObserver = Observer<PlayState> { onStateChanged(it) }

    init {
        // Close releases the session, then tells the host (a CastCallback) the cast ended, then
        // hides.
        binding.g.setOnClickListener {
            upnpVm.release()
            (context as CastCallback).onCastEnded()
            visibility = GONE
        }

        // Clicking e only turns dragging off; it is turned back on when onStateChanged next sees
        // PLAYING.
        binding.e.setOnClickListener {
            setSeekTouchEnabled(false)
        }

        // Dragging starts disabled until a PLAYING state arrives.
        setSeekTouchEnabled(false)

        binding.y.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags update d, as a time preview. Progress is treated as a
                    // percent, so 30 with a 600000 ms length shows the time for 180000 ms. Changes
                    // set by updateProgress are skipped here.
                    binding.d.text = CommonUtil.stringForTime(progress * durationMillis / 100)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.x.setOnClickListener {
            // Acts on the LiveData's current value. Any other state, including null before a first
            // value, only logs.
            when (upnpVm.playState.value) {
                PlayState.PLAYING -> {
                    PlayerUtil.vibrate(context)
                    upnpVm.pause()
                    // The icon is swapped at once rather than waiting for onStateChanged, which
                    // sets the same icons for PLAYING and PAUSED.
                    binding.x.setImageResource(R.drawable.ic_play_white_24dp)
                }
                PlayState.PAUSED -> {
                    PlayerUtil.vibrate(context)
                    upnpVm.resume()
                    binding.x.setImageResource(R.drawable.ic_pause_white_24dp)
                }
                else -> {
                    Log.d(TAG, "current state is : ${upnpVm.playState.value}")
                }
            }
        }

        // w and f send seekBy with -15 and 15 only while the session is PLAYING or PAUSED; in any
        // other state the click does nothing, not even a vibration.
        binding.w.setOnClickListener {
            if (upnpVm.playState.value == PlayState.PLAYING || upnpVm.playState.value == PlayState.PAUSED) {
                PlayerUtil.vibrate(context)
                upnpVm.seekBy(-15)
            }
        }

        binding.f.setOnClickListener {
            if (upnpVm.playState.value == PlayState.PLAYING || upnpVm.playState.value == PlayState.PAUSED) {
                PlayerUtil.vibrate(context)
                upnpVm.seekBy(15)
            }
        }

        binding.h.setOnClickListener {
        }
    }

    /**
     * observeForever ties the observers to no lifecycle, so they stay attached until
     * unregisterObservers removes them; the host owns that call.
     */
    fun registerObservers() {
        upnpVm.playState.observeForever(stateObserver)
        upnpVm.position.observeForever(progressObserver)
    }

    fun unregisterObservers() {
        upnpVm.playState.removeObserver(stateObserver)
        upnpVm.position.removeObserver(progressObserver)
    }

    /** Called once by the host: follows the session and loads the cast cover while started. */
    fun setup() {
        // Runs in this order: observers first, then the collection in startCollecting, then the
        // collector coroutine. lifecycleScope cancels that coroutine when the activity is
        // destroyed.
        registerObservers()
        startCollecting()
        val activity = context as FragmentActivity
        activity.lifecycleScope.launch {
            UpnpLifecycleCollector.collect(activity, Lifecycle.State.STARTED, this@UpnpControlLayout, activity)
        }
    }

    /**
     * Lets the host push a state without going through the LiveData; it passes the same episode
     * check as the observer.
     */
    fun updateState(state: PlayState) = onStateChanged(state)

    /**
     * Minimized maps to show=true in updateLoadingView.
     */
    fun setMinimized(minimized: Boolean) = updateLoadingView(minimized)

    @SuppressLint("ClickableViewAccessibility")
    fun setSeekTouchEnabled(enabled: Boolean) {
        // Each call replaces the previous touch listener, so the latest enabled value wins.
        // Returning !enabled consumes every touch while disabled, which keeps a drag from moving
        // the bar.
        binding.y.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                if (upnpVm.playState.value == PlayState.PLAYING) {
                    seeking = true
                    // Seek to the released position once the bar has settled.
                    binding.y.postDelayed({
                        // The length is re-read when the delayed action runs. For example,
                        // progress 45 with a 200000 ms length gives seekTo(90000); a length of 0
                        // seeks to 0.
                        val total = durationMillis
                        val newPosition = binding.y.progress * total / 100
                        upnpVm.seekTo(newPosition)
                        seeking = false
                    }, 300)
                }
            }
            !enabled
        }
    }

    fun buildTitle(series: Series?, episode: Episode?): String? {
        return when {
            // With isEpisodes equal to 1, showTitle and the episode's displayName are joined by a
            // hyphen, e.g. "Show-Ep 3". Any other non-null series gives showTitle alone, and a
            // null series gives null.
            series?.isEpisodes == 1 -> "${series.showTitle}-${episode?.displayName}"
            series != null -> series.showTitle
            else -> null
        }
    }

    /**
     * True from a release on the bar while PLAYING until the delayed seekTo runs 300 ms later.
     * updateProgress drops positions in that window, so the bar stays where the user left it.
     */
    var seeking = false

    fun updateProgress(progress: Int) {
        if (seeking) return
        binding.d.text = CommonUtil.stringForTime(progress)

        val total = durationMillis
        // A length of 0 leaves z and the bar untouched and avoids dividing by zero; only d is
        // refreshed.
        if (total > 0) {
            binding.z.text = CommonUtil.stringForTime(total)

            // Integer percent, truncated: 180000 of 600000 gives 30, and 599999 of 600000 gives
            // 99.
            binding.y.progress = progress * 100 / total
        }
    }

    fun startCollecting() {
        // Seeds the display from upnpVm.index before any emission arrives.
        updateProgress(upnpVm.index)
        val activity = context as FragmentActivity
        val minState = Lifecycle.State.STARTED
        if (minState == Lifecycle.State.INITIALIZED || minState == Lifecycle.State.DESTROYED) {
            throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
        }
        activity.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
            // restarts it on the next start.
            activity.repeatOnLifecycle(minState) {
                playerVm.isPlaying.collect {
                    // The emitted isPlaying value is not used; each emission only triggers a
                    // re-read of upnpVm.index.
                    updateProgress(upnpVm.index)
                }
            }
        }
    }

    fun onStateChanged(state: PlayState) {
        // States rejected by isCurrentEpisode(false) change nothing here, except that the view
        // hides when CurrentPlay has no episode.
        if (!upnpVm.isCurrentEpisode(false)) {
            if (CurrentPlay.episode == null) {
                visibility = GONE
            }
            return
        }

        Log.d(TAG, "video control layout receive state : $state")

        // Dragging is disabled before the branch so that only PLAYING turns it back on; every
        // other state leaves the bar locked.
        setSeekTouchEnabled(false)

        when (state) {
            // These states only update the status text in A; visibility is unchanged and the host
            // gets no callback.
            PlayState.PREPARE,
            PlayState.CONNECTING,
            PlayState.DISCONNECTED -> {
                binding.A.text = "搜索中..."
            }
            // Connected, playing and paused all show this view and tell the host the cast started or
            // paused.
            PlayState.CONNECTED -> {
                visibility = VISIBLE
                (context as CastCallback).onCastStarted()
                binding.A.text = "正在连接 : " + buildTitle(CurrentPlay.series, CurrentPlay.episode)
            }
            PlayState.PLAYING -> {
                visibility = VISIBLE
                (context as CastCallback).onCastStarted()

                setSeekTouchEnabled(true)

                binding.A.text = "正在播放 : " + buildTitle(CurrentPlay.series, CurrentPlay.episode)
                binding.x.setImageResource(R.drawable.ic_pause_white_24dp)
            }
            PlayState.PAUSED -> {
                visibility = VISIBLE
                (context as CastCallback).onCastPaused()
                binding.x.setImageResource(R.drawable.ic_play_white_24dp)
            }
            // END changes the text and the icon but keeps the view visible and sends the host no
            // callback.
            PlayState.END -> {
                binding.A.text = "播放已停止"
                binding.x.setImageResource(R.drawable.ic_play_white_24dp)
            }
            // Each failure state shows a toast, hides this view, resets the icon to play and has the
            // host stop the cast (the session is released and the strip over the player goes too).
            PlayState.ERROR -> {
                binding.A.text = "投屏服务状态失效"
                ToastUtils.show("投屏失败或者意外中断，请重新投屏")
                visibility = GONE
                binding.x.setImageResource(R.drawable.ic_play_white_24dp)
                (context as CastCallback).stopCast()
            }
            PlayState.SERVICE_DIED -> {
                binding.A.text = "投屏服务错误"
                ToastUtils.show("投屏失败或者意外中断，请重新投屏")
                visibility = GONE
                binding.x.setImageResource(R.drawable.ic_play_white_24dp)
                (context as CastCallback).stopCast()
            }
            PlayState.SERVICE_UNBIND -> {
                binding.A.text = "投屏断开服务"
                ToastUtils.show("投屏失败或者意外中断，请重新投屏")
                visibility = GONE
                binding.x.setImageResource(R.drawable.ic_play_white_24dp)
                (context as CastCallback).stopCast()
            }
            PlayState.SERVICE_DISCONNECT -> {
                binding.A.text = "投屏服务中断"
                ToastUtils.show("投屏失败或者意外中断，请重新投屏")
                visibility = GONE
                binding.x.setImageResource(R.drawable.ic_play_white_24dp)
                (context as CastCallback).stopCast()
            }
            else -> {}
        }
    }

    /**
     * Shows B and hides b when show is true, and the reverse when it is false.
     */
    fun updateLoadingView(show: Boolean) {
        binding.b.visibility = if (show) GONE else VISIBLE
        binding.B.visibility = if (show) VISIBLE else GONE
    }

    companion object {
        private const val TAG = "UpnpControlLayout"
        const val ZERO = 0

        /**
         * Give outside code access to the private playerVm and binding; reading either goes
         * through the same delegates used inside the class.
         */
        fun playerVmOf(control: UpnpControlLayout) = control.playerVm
        fun bindingOf(control: UpnpControlLayout) = control.binding
    }
}
