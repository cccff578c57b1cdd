/*
 * Shows a full-height bottom sheet that controls playback on a UPnP renderer chosen through
 * PlaybackViewModel, with title, progress, device name and transport buttons. show() wires the
 * listeners, registers four observers with observeForever and picks a device; dismiss() removes
 * those observers, so the two calls must be paired. Slide gestures only preview a seek position or
 * volume level in the views, and onSlideEnd() commits it to the view model. onStart() and onStop()
 * tell the view model when the panel becomes visible or hidden.
 */
package com.selrevik.video.activity.detail

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bzdoo.candy.upnp.RemoteDevice
import com.bzdoo.candy.upnp.UpnpService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.DialogUpnpPannelBinding
import com.selrevik.video.wigets.SlideDetectConstraintLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log
import da.PlaybackViewModel
import da.SlideState
import app.store.SettingStore
import app.upnp.SeekTouchListener
import app.upnp.UpnpPanelClickListener
import app.upnp.UpnpPanelObserver
import app.upnp.UpnpPlaybackClickListener
import app.upnp.UpnpSeekListener
import g.PlayerUtil
import kotlin.math.abs

class UpnpPanelDialog(
    val activity: FragmentActivity, val viewModel: PlaybackViewModel
) : BottomSheetDialog(activity), SlideDetectConstraintLayout.SlideGestureListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated with no parent at construction so that init can pass the root straight to
     * setContentView.
     */
    val binding = DialogUpnpPannelBinding.inflate(layoutInflater, null, false)
    /**
     * Lazy because the root's parent, the sheet container, exists only after setContentView;
     * setting peekHeight to the screen height in pixels makes the peeked sheet as tall as the
     * screen.
     */
    @get:JvmName("getSheetBehavior")
    val behavior: BottomSheetBehavior<*> by lazy {
        BottomSheetBehavior.from(binding.root.parent as View).apply {
            peekHeight = context.resources.displayMetrics.heightPixels
            setBottomSheetCallback(UpnpPanelCallback(this@UpnpPanelDialog, this))
        }
    }

    /**
     * One observer class serves all four streams, told apart by the index; observeForever is not
     * tied to a lifecycle, so dismiss() must remove each of these.
     */
    val devicesObserver: Observer<Any?> = UpnpPanelObserver(this, 0)
    val selectedDeviceObserver: Observer<Any?> = UpnpPanelObserver(this, 1)
    val positionObserver: Observer<Any?> = UpnpPanelObserver(this, 2)
    val stateObserver: Observer<Any?> = UpnpPanelObserver(this, 3)

    /**
     * Seek gesture state: startPosition 0 means the base position has not been captured yet for
     * the current gesture.
     */
    var seeking = false
    var startPosition = 0
    var seekPosition = 0
    /**
     * Volume gesture state, reset to false, 0f and DEFAULT_FLAG when the slide ends.
     */
    var sliding = false
    var slideOffset = 0f
    var initialVolume = DEFAULT_FLAG

    /**
     * Window features must be requested before content is set, so this runs ahead of
     * setContentView.
     */
    init {
        window?.let {
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setBackgroundDrawableResource(2114323182)
            it.setWindowAnimations(2115240215)
        }
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onPanelStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onPanelStop()
    }

    /**
     * super.show() runs first so the sheet container exists for findViewById and the behavior
     * lookup below.
     */
    override fun show() {
        super.show()
        val context = context
        binding.ivClose.setOnClickListener(UpnpPanelClickListener(this, 0))
        binding.ivCollapse.setOnClickListener(UpnpPanelClickListener(this, 1))
        // Touch input on the seek bar starts disabled; only the listener created here decides what
        // that means.
        setSeekTouchEnabled(false)
        binding.progress.setOnSeekBarChangeListener(UpnpSeekListener(this))
        viewModel.playState().observeForever(stateObserver)
        viewModel.position().observeForever(positionObserver)
        viewModel.devices().observeForever(devicesObserver)
        viewModel.selectedDevice().observeForever(selectedDeviceObserver)
        binding.tvExit.setOnClickListener(UpnpPanelClickListener(this, 2))
        binding.ivPlay.setOnClickListener(UpnpPanelClickListener(this, 3))
        binding.ivRewind.setOnClickListener(UpnpPlaybackClickListener(this, context, 1))
        binding.ivForward.setOnClickListener(UpnpPlaybackClickListener(this, context, 0))
        binding.ivVolumeUp.setOnClickListener(UpnpPlaybackClickListener(context, this, 2))
        binding.ivVolumeDown.setOnClickListener(UpnpPlaybackClickListener(context, this, 3))
        binding.tvDeviceName.setOnClickListener(UpnpPanelClickListener(this, 4))
        binding.slideLayout.setDuration(getMaxDuration())
        binding.slideLayout.setGestureListener(this)
        binding.tvTitle.text = "正在播放 : ${buildTitle(viewModel.playingContent().first, viewModel.playingContent().second)}"
        binding.total.text = CommonUtil.stringForTime(getMaxDuration())
        binding.current.text = CommonUtil.stringForTime(viewModel.currentPosition())
        binding.progress.progress = toPercent(viewModel.currentPosition())
        // If no devices are known yet, a search starts; otherwise the selected device is kept, or
        // the last used device is restored, or the search dialog may open.
        val devices = viewModel.devices().value
        if (devices.isNullOrEmpty()) {
            Log.i("UpnpPanelDialog", "empty devices, begin to start and search.")
            binding.tvDeviceName.text = "搜索中..."
            viewModel.start()
            viewModel.search()
        } else {
            if (viewModel.selectedDevice().value != null) {
                Log.i("UpnpPanelDialog", "selected device exists and continue to play : ${viewModel.selectedDevice().value}.")
                binding.tvDeviceName.text = viewModel.selectedDevice().value!!.friendlyName
            } else {
                val s = selectDefaultDevice(devices)
                if (s == null) {
                    // No remembered device is among the found ones, so the search dialog may be
                    // opened; the log below still runs with s as null.
                    checkPanelOpen()
                }
                Log.i("UpnpPanelDialog", "select last playing device and play : $s.")
            }
        }
        // Stretches the sheet container to MATCH_PARENT so the expanded sheet fills the screen.
        val w = findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (w != null) {
            val layoutParams = w.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            w.layoutParams = layoutParams
        }
        // First access to behavior, which runs its lazy setup here.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun dismiss() {
        super.dismiss()
        viewModel.devices().removeObserver(devicesObserver)
        viewModel.selectedDevice().removeObserver(selectedDeviceObserver)
        viewModel.playState().removeObserver(stateObserver)
        viewModel.position().removeObserver(positionObserver)
    }

    /**
     * Active only while the play state counts as active. Example: a position of 60000 captured at
     * gesture start with progress 15000 gives seekPosition 75000; with a duration of 300000 the
     * bar shows 25.
     */
    override fun onSeekProgress(progress: Int) {
        if (UpnpService.Status.isActive(viewModel.playState().value, false)) {
            seeking = true
            if (startPosition == 0) {
                startPosition = viewModel.position().value ?: 0
            }
            seekPosition = startPosition + progress
            binding.current.text = CommonUtil.stringForTime(seekPosition)
            binding.progress.progress = toPercent(seekPosition)
        }
    }

    /**
     * Runs only once SlideState holds real values (not Int.MIN_VALUE) and a positive maximum.
     * Example: initial 5, max 15, percent -0.2 gives 5 + 3 = 8 on the bar, so a negative percent
     * raises the previewed level.
     */
    override fun onVolumeSlide(percent: Float) {
        if (SlideState.currentVolume != Int.MIN_VALUE && SlideState.minVolume != Int.MIN_VALUE && SlideState.maxVolume > 0) {
            if (!sliding) {
                initialVolume = SlideState.currentVolume
            }
            binding.layoutVolume.visibility = View.VISIBLE
            binding.volumeProgressbar.max = SlideState.maxVolume
            val volume = initialVolume + (-percent * SlideState.maxVolume)
            binding.volumeProgressbar.progress = volume.toInt()
            sliding = true
            slideOffset = percent
        }
    }

    /**
     * Runs the same volume preview as onVolumeSlide, not a brightness change.
     */
    override fun onBrightnessSlide(percent: Float) {
        if (SlideState.currentVolume != Int.MIN_VALUE && SlideState.minVolume != Int.MIN_VALUE && SlideState.maxVolume > 0) {
            if (!sliding) {
                initialVolume = SlideState.currentVolume
            }
            binding.layoutVolume.visibility = View.VISIBLE
            binding.volumeProgressbar.max = SlideState.maxVolume
            val volume = initialVolume + (-percent * SlideState.maxVolume)
            binding.volumeProgressbar.progress = volume.toInt()
            sliding = true
            slideOffset = percent
        }
    }

    override fun onSlideStart() {
    }

    /**
     * A seek takes precedence over a volume slide; true tells the caller that the gesture was
     * consumed.
     */
    override fun onSlideEnd(): Boolean {
        if (seeking) {
            viewModel.seekTo(seekPosition)
            seeking = false
            startPosition = 0
            return true
        } else if (sliding) {
            binding.layoutVolume.visibility = View.GONE
            // A negative offset, which raised the preview, is sent as the first argument together
            // with the size of the offset.
            viewModel.adjustVolume(slideOffset < 0, abs(slideOffset))
            sliding = false
            slideOffset = 0f
            initialVolume = DEFAULT_FLAG
            return true
        }
        return false
    }

    override fun onSlideCancel() {
    }

    override fun onTap() {
        togglePlayPause()
    }

    /**
     * Replaces the seek bar's touch listener on each call.
     */
    fun setSeekTouchEnabled(enable: Boolean) {
        binding.progress.setOnTouchListener(SeekTouchListener(this, enable))
    }

    /**
     * Prefers the reported duration, then the fallback; 0 means unknown, and callers treat it as
     * no duration.
     */
    fun getMaxDuration(): Int {
        if (viewModel.duration() > 0) {
            return viewModel.duration()
        } else if (viewModel.fallbackDuration() > 0) {
            return viewModel.fallbackDuration()
        } else {
            return 0
        }
    }

    fun toPercent(value: Int): Int {
        // Integer percent, and 0 when the duration is unknown, which avoids dividing by zero; e.g.
        // 75000 * 100 / 300000 = 25.
        return if (getMaxDuration() > 0) (value * 100 / getMaxDuration()) else 0
    }

    fun buildTitle(series: Series?, episode: Episode?): String? {
        // Series titles get "-" plus the episode name only when isEpisodes is 1; otherwise the
        // result is the show title, or null without a series.
        return if (series?.isEpisodes == 1) {
            val nameTitle = series.showTitle
            nameTitle + "-" + episode?.displayName
        } else series?.showTitle
    }

    fun togglePlayPause() {
        // Only PLAYING and PAUSED act: each vibrates, sends the command and swaps the play icon;
        // any other state is only logged.
        when (viewModel.playState().value) {
            UpnpService.Status.PlayState.PLAYING -> {
                PlayerUtil.vibrate(context)
                viewModel.pause()
                binding.ivPlay.setImageResource(2114453822)
            }

            UpnpService.Status.PlayState.PAUSED -> {
                PlayerUtil.vibrate(context)
                viewModel.resume()
                binding.ivPlay.setImageResource(2114453820)
            }

            else -> Log.d("UpnpPanelDialog", "current state is : ${viewModel.playState().value}")
        }
    }

    fun checkPanelOpen(state: UpnpService.Status.PlayState? = null) {
        Log.i("UpnpPanelDialog", "show select state : $state")
        // The state argument is only logged; panelOpen must hold a value here, and the search
        // dialog opens when it is 1 or less.
        if (viewModel.panelOpen().value!! <= 1) {
            UpnpSearchDialog(activity, viewModel).show()
        }
    }

    // Picks the device that was used last time, if it is among the found ones.
    fun selectDefaultDevice(devices: List<RemoteDevice>?): RemoteDevice? {
        // Matches on udnId against the stored last device; on a match it also updates the device
        // label and the selectedDevice value, which notifies selectedDeviceObserver.
        val default = devices?.find { it.udnId == SettingStore.getLastUpnpDevice() }
        if (default == null) {
            return null
        } else {
            binding.tvDeviceName.text = default.friendlyName
            viewModel.selectedDevice().value = default
            return default
        }
    }
}
