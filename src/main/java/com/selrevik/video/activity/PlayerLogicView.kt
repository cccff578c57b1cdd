/*
 * Connects the main activity's lifecycle to the GSY video player and to the UPnP cast bar. In
 * onCreate, LiveData observers on PlayerViewModel do most of the work: pendingIndex builds the
 * play URL and starts playback, seriesData handles the cover image, the share dialog, the favorite
 * state and the history, and playEpisodeData feeds the cast and comment models. initVideoView
 * configures the player once and binds its buttons. onPause saves the record and detaches
 * forever-observers that onResume attaches again, so those two methods must stay paired. Most
 * calls go through `player`, which resolves to the full-screen player while it exists, so they
 * follow whichever player is on screen.
 */
package com.selrevik.video.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import cache.PlayerUtil
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.R
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.http.response.home.ShowFavoriteCheck
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityMainBinding
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.ui.FrescoView
import com.selrevik.video.util.video.Exo2PlayerManager
import com.selrevik.video.util.video.ExoCacheManager
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.home.HomeSourceState
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import device.DeviceSelectCallback
import download.SeriesDownloader
import factory.ScreenUtil
import app.context.Framework
import image.ImageLoader
import serialization.GsonHolder as JsonHolder
import app.listeners.LifecycleCollector
import app.listeners.MainActivityClickListener
import app.listeners.PlayerClickListener
import app.listeners.PlayerEventHandler
import app.listeners.ResetAndDismissAction
import app.listeners.ShowControlsAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.dialog.listeners.LoadingDialog
import option.VideoOptionBuilder
import playback.ExternalPlayerManager
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import app.store.SessionStore
import app.store.SettingStore
import app.store.VideoRecord
import app.store.VideoRecordStore
import toast.ToastUtils
import utils.NetworkUtils

/**
 * Keeps only the binding. The activity, the view models and the dialogs are all reached through
 * binding.root.context, so the binding must belong to a ComponentActivity, and to a MainActivity
 * wherever `activity` is used.
 */
class PlayerLogicView(
    val binding: ActivityMainBinding,
) : DefaultLifecycleObserver, DeviceSelectCallback, CommonVideoPlayer.SpeedChangedListener,
    CommonVideoPlayer.RatioChangedListener {

    /**
     * Re-evaluated on every access. It throws IllegalArgumentException when the root context is
     * not a ComponentActivity.
     */
    private val activityOfRoot: ComponentActivity
        get() = binding.root.context as? ComponentActivity
            ?: throw IllegalArgumentException("view context is invalid.")

    /**
     * These are activity-scoped view models, so they are the same instances any other code in this
     * activity gets from viewModels. They are created lazily on first use.
     */
    val playerViewModel: PlayerViewModel by lazy { activityOfRoot.viewModels<PlayerViewModel>().value }
    val upnpViewModel: UpnpViewModel by lazy { activityOfRoot.viewModels<UpnpViewModel>().value }
    val homeViewModel: HomeViewModel by lazy { activityOfRoot.viewModels<HomeViewModel>().value }
    val commentViewModel: CommentViewModel by lazy { activityOfRoot.viewModels<CommentViewModel>().value }

    /**
     * Created in initVideoView, and released and returned to portrait in onDestroy.
     */
    var orientationUtils: OrientationUtils? = null

    /**
     * A value of 1 means the show is a favorite: the star is filled and a click removes it. Any
     * other value counts as not a favorite. It is reset to 0 for each new series and on logout.
     */
    var favoriteState: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Shown before each favorite create or destroy request and dismissed in onPause.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(binding.root.context)
    }

    /**
     * Passed to the player as its cover through setThumbImageView. The seriesData observer loads
     * each show's image into it. It needs the context to be a MainActivity.
     */
    val thumbView: FrescoView by lazy {
        FrescoView(activity)
    }

    /**
     * Set only while a share-forced series is showing its dialog. It is dismissed when the series
     * has no plays and in onDestroy.
     */
    var shareForceDialog: ConfirmDialog? = null
    /**
     * Written only on versions before R, by enterImmersiveMode, before the immersive flags replace
     * the decor view's flags.
     */
    var savedSystemUiVisibility: Int? = null

    // When set, the playback position is not saved on pause
    var savePositionEnabled: Boolean = false

    /**
     * Registers the observers first and then calls initVideoView. The observers fire only once the
     * owner is at least STARTED, and by then the player options are built.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Fires once for each episode chosen for playback and uses the info's playUrl and
        // playType.
        playerViewModel.pendingIndex.observe(owner) { info ->
            info?.run {
                upnpViewModel.playInfo = this
                // Clears the previous episode's progress so position and duration start from 0.
                playerViewModel.setVideoProgress(0, 0)

                // The cast bar shows only while the cast device is playing this same episode.
                binding.castControlView.isVisible = upnpViewModel.isCurrentEpisode(false)

                // Without an episode there is nothing to set up, so the observer returns early.
                val episode =
                    playerViewModel.playEpisodeData.value ?: run {
                        Log.e(TAG, "May had closed player before info received")
                        return@observe
                    }

                // Chooses the player backend before the ScreenUtil.device() check below and before
                // setUp, because both depend on it: an episode with external == 1 uses the
                // external manager, and every other value uses Exo with its cache manager.
                if (episode.external == 1) {
                    ScreenUtil.cls = ExternalPlayerManager::class.java
                } else {
                    ScreenUtil.cls = Exo2PlayerManager::class.java
                    PlayerUtil.cls = ExoCacheManager::class.java
                }

                // applyAspectRatio(null) only re-applies the ratio stored for this show and writes
                // nothing.
                updateTitleView()
                updateEpisodeButtons()
                applyAspectRatio(null)

                // The external player receives playUrl unchanged. For the Exo player, a saved
                // episode with playType 1 ends up as for example
                // "v.m3u8?offline=1&m3u8_type=1&ep_info=…&s_info=…". An episode that is not saved
                // gets update_media_manifest=1 in place of offline=1.
                val url: String = if (ScreenUtil.device() is ExternalPlayerManager) {
                    playUrl
                } else {
                    var url: String = playUrl
                    if (SeriesDownloader.instance.isSaved(episode)) {
                        url = playUrl.toUri().buildUpon()
                            .appendQueryParameter("offline", "1")
                            .build()
                            .toString()
                        // The offline page already implies offline playback, so the toast is shown
                        // only from other pages.
                        if (!playerViewModel.isOfflinePage())
                            ToastUtils.show("正在播放离线视频")
                    } else {
                        url = url.toUri().buildUpon()
                            .appendQueryParameter("update_media_manifest", "1")
                            .build()
                            .toString()
                    }
                    if (playType == 1) {
                        url = url.toUri()
                            .buildUpon()
                            .appendQueryParameter("m3u8_type", "1")
                            .build()
                            .toString()
                    }
                    url.toUri()
                        .buildUpon()
                        .appendQueryParameter("ep_info", episode.playIdCode)
                        .appendQueryParameter("s_info", playerViewModel.showIdCode.value)
                        .build()
                        .toString()
                }

                // Once the user confirms mobile-data playback, the flag skips the Wi-Fi prompt
                // here and in the tip below.
                val wifiConfirmed = SettingStore.store.getBoolean("video_wifi_confirm", false)
                player.setNeedShowWifiTip(!playerViewModel.isOfflinePage() && !wifiConfirmed)
                // Resumes from the last record saved under this show's history key, or from 0 when
                // there is none.
                player.setSeekOnStart(seekOnStart2)
                player.setReleaseWhenLossAudio(false)
                player.setSpeed(playerViewModel.playbackSpeed, false)
                // In GSY's setUp the second argument turns on cache-while-playing, so caching is
                // on only for episodes with external == 0.
                player.setUp(url, episode.external == 0, null, null)
                // While the cast device plays this episode, preparing must not start local
                // playback over the cast.
                player.setStartAfterPrepared(!upnpViewModel.isCurrentEpisode(false))
                val seekOnStart = player.seekOnStart
                Log.d(TAG, "begin to play : $info, $seekOnStart")

                // On mobile data, without confirmation and outside the offline page, the Wi-Fi
                // dialog is shown. Otherwise playback starts only if canAutoPlay allows it and
                // Wi-Fi, confirmation or the offline page applies. With no network and no
                // confirmation, neither branch runs, so nothing starts.
                if (NetworkUtils.isConnected(
                        AppContextHolder.context()
                    ) && !NetworkUtils.isWifi(AppContextHolder.context()) && !wifiConfirmed && !playerViewModel.isOfflinePage()
                ) {
                    binding.videoView.showWifiDialog()
                } else if (canAutoPlay() && (NetworkUtils.isWifi(AppContextHolder.context()) || wifiConfirmed || playerViewModel.isOfflinePage())) {
                    player.startPlayLogic()
                }
            }
        }
        // Runs for each newly loaded series.
        playerViewModel.seriesData.observe(owner) { series ->
            series?.run {
                // The shadow overlay is hidden for every new series, and updateShadowVisibility
                // decides again on the next tap.
                val shade = player.findViewById<View>(com.selrevik.video.util.video.R.id.view_shadow)
                shade.visibility = View.GONE

                upnpViewModel.series = this
                binding.castTitleText.text = showTitle

                // The offline page sets only the cast title. It skips favorites, the share prompt
                // and history.
                if (playerViewModel.isOfflinePage())
                    return@observe
                favoriteState.value = 0
                // A series with no plays cannot be played, so its record is cleared, the share
                // dialog is dismissed if it is attached, and the player closes.
                if (plays.isNullOrEmpty()) {
                    VideoRecordStore.clearRecord(playerViewModel.buildHistoryKey())
                    ToastUtils.showWarning(R.string.cannot_play_video)
                    // The dialog is a Fragment, and dismiss is only called while it is added to a
                    // FragmentManager.
                    val fragment: Fragment? = shareForceDialog
                    if (fragment != null && fragment.isAdded) {
                        shareForceDialog?.dismiss()
                    }
                    activity.closePlayer()
                    return@observe
                } else {
                    // Loads the show image into thumbView at 960 by 540. The other numeric
                    // arguments are passed as they stand.
                    showImg?.run {
                        ImageLoader.load(thumbView, toUri(), 960, 540, 960f, 0f, 0f, 0f, 0f, 3, 5)
                    }
                    // A share-forced show the user has not yet seen pauses local playback behind a
                    // dialog that cannot be cancelled and does not dismiss itself. The two actions
                    // passed in receive this object.
                    if (shareForced == 1 && !playerViewModel.seenIds.contains(showIdCode)) {
                        val title = activity.getString(R.string.share_force_tip)
                        val message = activity.getString(R.string.goto_share)
                        val msg = Framework.context.getString(R.string.confirm)
                        val dialog = ConfirmDialog(title, message, msg, ShowControlsAction(this@PlayerLogicView), ResetAndDismissAction(this@PlayerLogicView))
                        dialog.autoDismiss = false
                        dialog.isCancelable = false
                        shareForceDialog = dialog
                        player.onVideoPause()
                        dialog.show(activity.supportFragmentManager, null)
                    }
                }
                // The view log and the history are written on the IO dispatcher in viewModelScope,
                // so they keep running after this owner is gone, until the ViewModel is cleared.
                // History is written only for logged-in users.
                updateFavorite(this, owner)
                val model = playerViewModel
                if (!model.isOfflinePage()) {
                    model.viewModelScope.launch(AppDispatchers.IO) {
                        model.saveLogView(showIdCode)
                    }
                }
                if (SessionStore.isLoggedIn() && !model.isOfflinePage()) {
                    model.viewModelScope.launch(AppDispatchers.IO) {
                        model.saveHistory(showIdCode)
                    }
                }
            }
        }
        // Copies each new episode to the cast model and the comment model, and sets the episode
        // label on the cast bar.
        playerViewModel.playEpisodeData.observe(owner) {
            it?.run {
                upnpViewModel.episode = this
                commentViewModel.episode.value = this
                binding.castEpisodeText.text = "集数：${displayName?.trim()}"
            }
        }
        // collectLatest cancels the previous block on each new user value. A logout (null) clears
        // the star, and a login checks the favorite again for the series already loaded.
        owner.lifecycleScope.launchWhenCreated {
            SessionStore.userInfoFlow.collectLatest {
                if (it == null) {
                    favoriteState.value = 0
                } else {
                    val seriesData = playerViewModel.seriesData.value
                    if (seriesData != null) {
                        updateFavorite(seriesData, owner)
                    }
                }
            }
        }

        // Must run after the observers above are registered, since it builds the player they
        // drive.
        initVideoView(owner)
    }

    /**
     * dismissAllowingStateLoss is used because the activity state may already be saved at destroy
     * time. The progress is zeroed and the player is released last.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        shareForceDialog?.dismissAllowingStateLoss()
        shareForceDialog = null

        orientationUtils?.backToProtVideo()
        orientationUtils?.releaseListener()
        playerViewModel.apply {
            videoPosition.value = 0
            videoDuration.value = 0
        }
        player.release()
    }

    /**
     * Dismisses any open dialogs before the activity leaves the foreground.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        upnpSearchDialog?.dismiss()
        upnpPanelDialog?.dismiss()
        loadingDialog.dismiss()
        if (!savePositionEnabled)
            // The position is saved before onVideoPause, while the player still reports it.
            saveRecord(null)
        // Captured before pausing, because afterwards the state would always read as paused.
        // Buffering counts as playing.
        wasPlayingBeforePause = player.currentState == GSYVideoView.CURRENT_STATE_PLAYING
                || player.currentState == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START
        player.onVideoPause()
        orientationUtils?.setIsPause(true)
        // These observers use observeForever and are not bound to the lifecycle, so they must be
        // removed here and added again in onResume.
        binding.upnpControl.unregisterObservers()
        upnpViewModel.playState.removeObserver(upnpStateObserver)
        upnpViewModel.position.removeObserver(castStateObserver)
    }

    /**
     * Written in onPause and read in onResume, so playback resumes only if it was running when the
     * activity paused.
     */
    var wasPlayingBeforePause: Boolean = false
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The inline fullscreen button is bound again on every resume.
        binding.videoView.fullscreenButton?.setOnClickListener {
            binding.videoView.startWindowFullscreen(activity, true, true)
        }
        if (wasPlayingBeforePause)
            player.onVideoResume()
        // The orientation listener stays paused unless the screen is in portrait mode.
        orientationUtils?.setIsPause(!isPortraitMode())
        // The system may show the bars again while the activity is away, so full screen re-enters
        // immersive mode.
        if (player.isIfCurrentIsFullscreen)
            enterImmersiveMode()
        binding.upnpControl.registerObservers()
        upnpViewModel.playState.observeForever(upnpStateObserver)
        upnpViewModel.position.observeForever(castStateObserver)
    }

    /**
     * Shows the pause icon only for PLAYING. Null and every other cast state show the play icon.
     */
    val upnpStateObserver: Observer<PlayState?> = Observer<PlayState?> { state ->
        binding.castPlayButton.setImageResource(
            when (state) {
                PlayState.PLAYING -> R.drawable.ic_outline_pause_24
                else -> R.drawable.ic_outline_play_arrow_24
            }
        )
    }

    val castStateObserver: Observer<Int> = Observer<Int> { }

    /**
     * Releasing first means that a repeated call does not leave an earlier OrientationUtils
     * listening.
     */
    private fun initVideoView(owner: LifecycleOwner) {
        orientationUtils?.releaseListener()

        orientationUtils = OrientationUtils(binding.root.context as Activity, binding.videoView)
        // Rotation starts disabled, and the lock listener below turns it back on whenever the
        // screen is unlocked.
        orientationUtils!!.setEnable(false)
        orientationUtils?.setOnlyRotateLand(false)
        orientationUtils?.setRotateWithSystem(true)

        val mainActivity = activity
        // LifecycleCollector runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        mainActivity.lifecycleScope.launch {
            LifecycleCollector(mainActivity, minState, this@PlayerLogicView).collect()
        }

        // Sent as request headers with the video requests. The values are passed as they stand.
        val headerMap: MutableMap<String, String> = HashMap()
        headerMap["ee"] = "33"
        headerMap["allowCrossProtocolRedirects"] = "true"
        headerMap["User-Agent"] = "GSY"

        // build applies every option to binding.videoView. Later changes to the full-screen copy
        // go through bindPlayerButtons and applyRatioToFullWindow.
        VideoOptionBuilder()
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setRotateWithSystem(true)
            .setLockLand(true)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setFullHideActionBar(true)
            .setFullHideStatusBar(true)
            .setMapHeadData(headerMap)
            .setHideKey(true)
            .setShowPauseCover(false)
            .setShowDragProgressTextOnSeekBar(true)
            .setSeekRatio(1.5f)
            .setVideoAllCallBack(object : PlayerEventHandler(this@PlayerLogicView) {
                // Every prepare is routed through onVideoPrepared, so the foreground check applies
                // to every start.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    onVideoPrepared()
                }

                // The full-screen player is a separate view, so its buttons must be bound again,
                // or speed, ratio and episode clicks would not reach this object.
                override fun onEnterFullscreen(s: String?, vararg objects: Any?) {
                    super.onEnterFullscreen(s, *objects)
                    binding.videoView.fullWindowPlayer?.let { bindPlayerButtons(it) }
                }
            })
            .setLockClickListener { _: View?, lock: Boolean ->
                orientationUtils?.setEnable(!lock)
            }
            .setGSYVideoProgressListener { _: Long, _: Long, currentPosition: Long, duration: Long ->
                playerViewModel.setVideoProgress(currentPosition.toInt(), duration.toInt())
            }
            .setGSYStateUiListener { state: Int ->
                showPlayIcon(state)
                // Only the PLAYING state counts as playing here. Buffering and preparing report
                // false.
                playerViewModel.isPlaying.value = state == GSYVideoView.CURRENT_STATE_PLAYING
            }
            .setThumbImageView(thumbView)
            .setThumbPlay(true)
            .build(binding.videoView)

        bindPlayerButtons(binding.videoView)
        binding.videoView.setSpeedChangedListener(this)
        binding.videoView.setRatioChangedListener(this)

        binding.videoView.backButton?.setOnClickListener {
            activity.onBackPressed()
        }

        binding.videoView.shareButton?.setOnClickListener(MainActivityClickListener)

        // The click removes the favorite when favoriteState is 1 and adds it for any other value.
        binding.videoView.starButton?.setOnClickListener {
            if (favoriteState.value == 1) {
                favoriteDestroy(owner)
            } else {
                favoriteCreate(owner)
            }
        }
        // Observed with the owner, so the star icon follows every change to favoriteState,
        // including the reset on logout.
        favoriteState.observe(owner) {
            binding.videoView.starButton?.setImageResource(if (it == 1) R.drawable.ic_star_24 else R.drawable.ic_star_border_24)
        }

        binding.videoView.tvCast?.setOnClickListener {
            showUpnpSearch()
        }

        // Each tap on the player decides the shadow overlay again.
        binding.videoView.setClickListener {
            updateShadowVisibility()
        }

        binding.castPlayButton.setOnClickListener { togglePlay() }
        binding.castDeviceButton.setOnClickListener { showUpnpPanel() }
    }

    /** The player's episode, speed and ratio buttons (the episode one only in full screen). */
    fun bindPlayerButtons(player: View) {
        (player as? CommonVideoPlayer)?.setSpeedChangedListener(this)
        (player as? CommonVideoPlayer)?.setRatioChangedListener(this)
        // One listener is shared by all three ids. An id absent from the given player's layout is
        // skipped through the safe call.
        val listener = PlayerClickListener(this, 2)
        for (id in intArrayOf(R.id.movie_choose_episode, R.id.movie_speed_select, R.id.movie_ratio_select)) {
            player.findViewById<View?>(id)?.setOnClickListener(listener)
        }
    }

    var upnpPanelDialog: UpnpPanelDialog? = null
    var upnpSearchDialog: UpnpSearchDialog? = null

    /**
     * Dismisses the previous dialog first, so only one search dialog exists at a time.
     */
    override fun showUpnpSearch() {
        upnpSearchDialog?.dismiss()
        // Taken before the search pauses local play: it decides whether play resumes after the cast.
        castStatus.wasPlaying = isPlaying()
        player.onVideoPause()
        val dialog = UpnpSearchDialog(binding.root.context, upnpViewModel)
        dialog.setOwnerActivity(activity)
        dialog.show()
        upnpSearchDialog = dialog
    }

    /**
     * Replaces any open panel, the same way showUpnpSearch replaces its dialog.
     */
    override fun showUpnpPanel() {
        upnpPanelDialog?.dismiss()
        val dialog = UpnpPanelDialog(activity, upnpViewModel)
        dialog.setOwnerActivity(activity)
        dialog.show()
        upnpPanelDialog = dialog
    }

    override fun pauseVideo() {
        player.onVideoPause()
    }

    /**
     * A player in a playing state but paused returns false.
     */
    fun isPlaying(): Boolean = player.isInPlayingState && player.currentState != GSYVideoView.CURRENT_STATE_PAUSE

    /**
     * While the cast device plays this episode, the toggle goes to the remote player and sets the
     * icon at once. upnpStateObserver updates the icon again when playState changes. Cast states
     * other than PLAYING and PAUSED do nothing. Otherwise the toggle goes to local playback.
     */
    fun togglePlay() {
        if (upnpViewModel.isCurrentEpisode(false)) {
            when (upnpViewModel.playState.value) {
                PlayState.PLAYING -> {
                    PlayerUtil.setPosition(AppContextHolder.context(), 0L, 1)
                    upnpViewModel.pause()
                    showPlayIcon(GSYVideoView.CURRENT_STATE_PAUSE)
                }

                PlayState.PAUSED -> {
                    PlayerUtil.setPosition(AppContextHolder.context(), 0L, 1)
                    upnpViewModel.resume()
                    showPlayIcon(GSYVideoView.CURRENT_STATE_PLAYING)
                }

                else -> {}
            }
            return
        }
        binding.videoView.pauseOrResume()
    }

    /**
     * While casting this episode, the given title is used and the episode label appears only if
     * showEpisode is true. Otherwise both fields fall back to the locally loaded series and
     * episode, and a field whose data is null keeps its text.
     */
    fun updateCastTitle(title: String?, showEpisode: Boolean) {
        if (upnpViewModel.isCurrentEpisode(false)) {
            binding.castTitleText.text = title
            binding.castEpisodeText.text = if (showEpisode) {
                "集数：${upnpViewModel.episode?.displayName?.trim()}"
            } else {
                ""
            }
        } else {
            playerViewModel.seriesData.value?.let {
                binding.castTitleText.text = it.showTitle
            }
            playerViewModel.playEpisodeData.value?.let {
                binding.castEpisodeText.text = "集数：${it.displayName?.trim()}"
            }
        }
    }

    /**
     * From R onward, the insets controller hides the bars and lets a swipe show them for a moment.
     * Older versions save the current flags and set sticky immersive flags.
     */
    @SuppressLint("WrongConstant")
    fun enterImmersiveMode() {
        val activity = binding.root.context as Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            // The view's windowInsetsController is null while the view is not attached, hence the
            // safe calls.
            val controller = binding.root.windowInsetsController
            controller?.hide(WindowInsets.Type.ime())
            controller?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller?.hide(WindowInsets.Type.systemBars())
        } else {
            savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
            activity.window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    // The full-screen player when present, otherwise the inline one
    val player: GSYVideoPlayer get() = binding.videoView.fullWindowPlayer ?: binding.videoView
    /**
     * Throws ClassCastException when the context is any other activity type.
     */
    val activity: MainActivity get() = binding.root.context as MainActivity
    /**
     * Reads the last record for the current history key. It gives 0 when no record exists.
     */
    val seekOnStart2: Long
        get() = VideoRecordStore.getLastRecord(playerViewModel.buildHistoryKey())?.run {
            position
        } ?: 0L

    /**
     * A prepare that finishes while the activity is in the background does not start playback.
     */
    override fun onVideoPrepared() {
        if (activity.isForeground) {
            player.startAfterPrepared()
        }
    }

    /**
     * Returns false only when shareForced is 1 and the current show id is not in seenIds. For
     * example, shareForced 1 with an unseen id gives false, while null or 0 gives true.
     */
    fun canAutoPlay(): Boolean {
        val state = playerViewModel.shareForced.value
        return state == null || state != 1 || playerViewModel.seenIds.contains(playerViewModel.showIdCode.value)
    }

    /**
     * For a series with episodes the title joins the show and episode, such as "Show-EP2", and
     * otherwise it is the show title alone. It returns early until both the series and the episode
     * have loaded.
     */
    fun updateTitleView() {
        val seriesInfo = playerViewModel.seriesData.value
        val isEpisode = seriesInfo?.isEpisodes == 1
        val episode = playerViewModel.playEpisodeData.value
        if (seriesInfo == null || episode == null) {
            return
        }
        player.titleTextView.text = if (isEpisode) {
            "${seriesInfo.showTitle}-${episode.displayName}"
        } else {
            seriesInfo.showTitle ?: ""
        }
    }

    /**
     * Only changes from the horizontal player are applied and stored.
     */
    override fun onRatioChanged(ratio: Int, isVertical: Boolean) {
        if (!isVertical) {
            applyAspectRatio(ratio)
        }
    }

    /**
     * As with the ratio, only changes from the horizontal player update the speed kept in the
     * model, which the next setUp applies.
     */
    override fun onSpeedChanged(speed: Float, isVertical: Boolean) {
        if (!isVertical) {
            playerViewModel.playbackSpeed = speed
        }
    }

    /**
     * Stores the ratio per show under "aspect_ratio_<showIdCode>" and then applies whatever is
     * stored. A null ratio only applies it again. Without a show id, nothing is applied.
     */
    fun applyAspectRatio(ratio: Int?) {
        val key = playerViewModel.showIdCode.value ?: return
        ratio?.let { VideoRecordStore.store.putInt("aspect_ratio_$key", it) }
        GSYVideoType.setShowType(VideoRecordStore.getAspectRatio(key))
        binding.videoView.changeTextureViewShowType()
        binding.videoView.requestLayout()

        applyRatioToFullWindow()
    }

    /**
     * Returns when there is no full-screen player. The cast requires the full-screen player to be
     * a CommonVideoPlayer.
     */
    fun applyRatioToFullWindow() {
        val key = playerViewModel.showIdCode.value ?: return
        val fullWindow = binding.videoView.fullWindowPlayer ?: return
        (fullWindow as CommonVideoPlayer).changeTextureViewShowType()
        fullWindow.requestLayout()
        val currentRatio = VideoRecordStore.getAspectRatio(key)
        binding.videoView.updateRatioSelect(fullWindow, currentRatio)
    }

    /**
     * The play icon shows for paused, normal, error and completed states. Every other state, such
     * as playing, buffering or preparing, shows the pause icon.
     */
    fun showPlayIcon(state: Int) {
        binding.castPlayButton.setImageResource(if (state == GSYVideoView.CURRENT_STATE_PAUSE
            || state == GSYVideoView.CURRENT_STATE_NORMAL
            || state == GSYVideoView.CURRENT_STATE_ERROR
            || state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
        ) R.drawable.ic_outline_play_arrow_24 else R.drawable.ic_outline_pause_24)
    }

    /**
     * A null position means the player's current position is used. The record is stored as JSON
     * under the history key and replaces any earlier one. Nothing is saved when there is no
     * episode.
     */
    fun saveRecord(position: Int? = null): Unit {
        val episodeInfo = playerViewModel.playEpisodeData.value ?: return
        val key = playerViewModel.buildHistoryKey()
        val playIdCode = episodeInfo.playIdCode
        val recordPosition = position?.toLong() ?: player.currentPositionWhenPlaying.toLong()
        Log.i("VideoRecordPref", "save record : $key , $playIdCode, $recordPosition")
        val record = VideoRecord(playIdCode, recordPosition)
        VideoRecordStore.store.putString(key, JsonHolder.gson.toJson(record))
    }

    /**
     * When the user is not logged in, the method returns and favoriteState stays as it was. Each
     * call makes a new LiveData observed with the owner, and only a SuccessState updates the star,
     * so errors and loading states leave it as it was.
     */
    fun updateFavorite(series: Series, owner: LifecycleOwner) {
        if (!SessionStore.isLoggedIn())
            return
        val model = playerViewModel
        val showIdCode = series.showIdCode
        val data = MutableLiveData<ResultState<ShowFavoriteCheck>>()
        model.viewModelScope.launch(AppDispatchers.IO) {
            data.postValue(model.checkFavorite(showIdCode))
        }
        data.observe(owner) { state ->
            if (state is SuccessState) {
                favoriteState.value = state.data.favorite
            }
        }
    }

    /**
     * Returns without a request when no series is loaded. Otherwise the loading dialog is shown
     * and the result goes to FavoriteCreateObserver.
     */
    fun favoriteCreate(owner: LifecycleOwner) {
        val series = playerViewModel.seriesData.value ?: return
        loadingDialog.show()
        playerViewModel.favoriteCreate(series.showIdCode).observe(owner, FavoriteCreateObserver(this))
    }

    /**
     * The same flow as favoriteCreate, but for removing the favorite, with the result going to
     * FavoriteDestroyObserver.
     */
    fun favoriteDestroy(owner: LifecycleOwner) {
        val series = playerViewModel.seriesData.value ?: return
        loadingDialog.show()
        playerViewModel.favoriteDestroy(series.showIdCode).observe(owner, FavoriteDestroyObserver(this))
    }

    // Shows the shadow overlay for older series unless playback has run past 30 seconds
    fun updateShadowVisibility() {
        val series = playerViewModel.seriesData.value ?: return
        val shade = player.findViewById<View>(com.selrevik.video.util.video.R.id.view_shadow)

        val postYear = series.postYear
        // The `!!` reads are evaluated only when postYear is before 2021 and the position is past
        // 30 s, so viewSeriesStartTime must hold a value then. For example, with postYear 2019,
        // position 45000 and a start 40 s ago, the overlay is hidden.
        val hideShadow = postYear >= 2021
                || (player.currentPositionWhenPlaying > 30000
                && playerViewModel.viewSeriesStartTime.value!! > 0L
                && SystemClock.elapsedRealtime() - playerViewModel.viewSeriesStartTime.value!! > 30000L)
        shade.visibility = if (hideShadow) View.GONE else View.VISIBLE
    }

    /**
     * Affects only the full-screen player and returns when there is none.
     */
    fun updateEpisodeButtons() {
        val fullWindowPlayer = binding.videoView.fullWindowPlayer ?: return
        val series = playerViewModel.seriesData.value ?: return

        if (playerViewModel.playEpisodeData.value != null) {
            fullWindowPlayer.findViewById<View?>(R.id.iv_next)?.apply {
                // The next button is hidden on the last play, compared by equality. For example,
                // with three plays while the third is playing, it is gone.
                visibility = if ((series.plays?.size ?: 0) > 1 && series.plays!!.last() != playerViewModel.playEpisodeData.value) View.VISIBLE else View.GONE
            }
        }
        fullWindowPlayer.findViewById<View?>(R.id.iv_episode)?.apply {
            visibility = if ((series.plays?.size ?: 0) > 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Portrait mode needs the Portrait home mode, panelState 5 and videoRecordIndex 0 together.
     */
    fun isPortraitMode(): Boolean =
        if (homeViewModel.currentMode() != HomeSourceState.Portrait) false else {
            commentViewModel.panelState.value == 5
                    && playerViewModel.videoRecordIndex.value == 0
        }

    /** Whether local playback was running when the current cast began. */
    class CastStatus(var wasPlaying: Boolean = false)

    /**
     * A single instance, handed out through castStatus(), so its wasPlaying flag carries from the
     * search dialog into onCastStarted.
     */
    private val castStatus = CastStatus()

    fun castStatus(): CastStatus = castStatus

    /** The player on screen (the full-screen one while it is shown). */
    fun videoPlayer(): GSYVideoPlayer = player

    /**
     * isShown is true only when the view and all of its ancestors are visible and attached.
     */
    fun isPlayerShown(): Boolean = binding.videoView.isShown

    /** A cast of this episode began: local playback pauses and the cast bar shows. */
    fun onCastStarted() {
        // The OR keeps the value taken in showUpnpSearch, because that method has already paused
        // playback and isPlaying() would now read false.
        castStatus.wasPlaying = castStatus.wasPlaying || isPlaying()
        player.onVideoPause()
        binding.castControlView.isVisible = upnpViewModel.isCurrentEpisode(false)
        // The cast bar shows the pause icon because the remote device is now playing.
        showPlayIcon(GSYVideoView.CURRENT_STATE_PLAYING)
    }

    fun onCastPaused() {
        showPlayIcon(GSYVideoView.CURRENT_STATE_PAUSE)
    }

    /** Ends the cast session and hides the cast bar. */
    fun stopCast() {
        // Releases the cast session and hides the cast bar.
        upnpViewModel.release()
        binding.castControlView.isVisible = false
    }

    /** Leaves the current episode: its position is kept (unless switched off) and playback stops. */
    fun stop() {
        // The position is saved only while the player is in a playing state, so an idle player
        // keeps its earlier record.
        if (!savePositionEnabled && player.isInPlayingState) {
            saveRecord(null)
        }
        player.onVideoPause()
    }

    /** Plays the current episode again from the start. */
    fun replay() {
        // Seeking to 0 overrides any saved position before playback restarts.
        player.setSeekOnStart(0)
        player.startPlayLogic()
    }

    companion object {
        private const val TAG: String = "PlayerLogicView"
    }

}
