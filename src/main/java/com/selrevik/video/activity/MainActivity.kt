/*
 * Hosts the app's single screen: a three-tab pager of navigation hosts under a video player whose
 * hidden, minibar, portrait (max) and dismiss positions are MotionLayout states. Callers open,
 * expand, minimise and close the player through the public methods here, and the transition
 * listener reacts when each animation ends by writing the new PlayUiState into HomeViewModel. That
 * state is shared with back handling, configuration changes, instance saving and intent routing,
 * which all branch on it. Back presses run through a fixed chain ending in a double-press exit to
 * the launcher. The activity also carries the comment panel, casting callbacks, share results,
 * update-install results and a scan-to-login flow that waits for sign-in.
 */
package com.selrevik.video.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.IntRange
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.journeyapps.barcodescanner.ScanContract
import com.selrevik.video.R
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.ActivityMainBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageType
import com.selrevik.video.util.PackageManager
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.HomeSourceState as PlayUiState
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.tencent.mars.xlog.Log
import app.util.CommonUtils
import da.CastCallback
import da.UpnpManager
import download.DownloadRepository
import display.DensityUtil2 as Dimens
import utils.StatusBarUtils
import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lb.FullscreenHelper
import app.search.nav.GlobalEpDownloadDirections as DownloadDetailDirections
import app.search.nav.GlobalUserDirections as TabReselectedDirections
import app.listeners.MainClickListener
import app.listeners.MainListener
import app.listeners.MainActivityObserver as MainObserver
import app.listeners.ResultObserver as RemoteLoginObserver
import app.listeners.LifecycleRepeatLauncher
import app.listeners.MainIntentHandler
import app.listeners.MainStartupTasks
import app.listeners.UserStatsReporter
import app.listeners.increaseUpdateCount
import app.listeners.ScanResultCallback
import analytics.Analytics
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import display.DensityUtil2 as ScreenSize
import common.AppSettings as Prefs
import toast.ToastUtils as ToastUtil
import app.AppContextHolder as AppInfo
import app.store.SessionStore as AccountManager
import app.share.ShareHelper
import app.update.UpdateChecker as AppUpdater
import result.ResultState
import com.selrevik.video.bean.netapi.BaseResponse
import java.util.LinkedHashSet

class MainActivity : FSBaseActivity(), CastCallback, NavController.OnDestinationChangedListener {

    /**
     * Lazy, so the binding is built on first access rather than at construction; every use of
     * binding relies on running after that point in onCreate.
     */
    private val bindingLazy = lazy { bindContentView(2114781216) as ActivityMainBinding }
    val binding by bindingLazy

    val homeViewModel by viewModels<HomeViewModel>()
    val playerViewModel by viewModels<PlayerViewModel>()
    val commentViewModel by viewModels<CommentViewModel>()
    val profileViewModel by viewModels<ProfileViewModel>()
    private val upnpViewModel by viewModels<UpnpViewModel>()

    lateinit var playerLogicView: PlayerLogicView

    private var loginDialog: EmailLoginSheetDialog? = null
    var currentNavController: NavController? = null

    private var lastBackPressTime = 0L
    private var backPressCount = 0
    var shouldRestorePlayer = false
    var launchTime: Long = 0

    /**
     * Player height is 16:9 of the shorter screen side, so it is the same in either orientation;
     * for a 1080 x 2340 screen it is 1080 * 9 / 16 = 607 px after integer division.
     */
    var playerHeight = minOf(ScreenSize.width(), ScreenSize.height()) * 9 / 16

    /**
     * Maps a nav graph's hashCode to the id of the last destination reported for it; a second
     * change on the same graph overwrites the entry.
     */
    var destinationGraphIds = HashMap<Int, Int>()

    /**
     * Registered as a property initializer so the contract is in place before the activity is
     * started, which the Activity Result API requires.
     */
    val scanLauncher = registerForActivityResult(ScanContract(), ScanResultCallback(this))

    /**
     * Enabled from the start and added to the dispatcher at the end of onCreate, so it takes every
     * back press the activity receives.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back is tried in order: exit fullscreen, close the reply-thread panel, close the
            // portrait player, pop the current tab's nav stack, return to tab 0, then the double
            // press. The first step that handles it stops the chain.
            playerLogicView.orientationUtils?.backToProtVideo()

            if (FullscreenHelper.exitFullscreen(this@MainActivity)) {
                return
            }

            // 5 is BottomSheetBehavior.STATE_HIDDEN; while the comment panel is expanded or
            // collapsed, back only hides it.
            if (commentViewModel.panelState.value != 5) {
                commentViewModel.panelState.value = 5
                return
            }

            if (handleBackFromPlayer()) {
                return
            }

            // navigateUp returns false at the tab's start destination, and also when no controller
            // has been picked up yet, so the chain moves on.
            if (currentNavController?.navigateUp() == true) {
                return
            }

            val index = binding.viewPager.currentItem
            // Any tab other than 0 first returns to tab 0 without animation.
            if (index != 0) {
                binding.viewPager.setCurrentItem(0, false)
                return
            }

            // a second press within 250 ms leaves to the launcher
            val currentTime = SystemClock.elapsedRealtime()
            // Trace: the first press ever has lastBackPressTime 0, takes the else path with count
            // 0, shows the toast and sets count to 1. A press within 250 ms then reaches count >=
            // 1 and goes home, resetting count to 0. A press after 250 ms only toasts again and
            // raises the count, so the next quick press also goes home.
            if (lastBackPressTime != 0L && currentTime - lastBackPressTime >= 250) {
                ToastUtil.showRes(2115174489)
                lastBackPressTime = currentTime
                backPressCount++
            } else {
                if (backPressCount < 1) {
                    ToastUtil.showRes(2115174489)
                    lastBackPressTime = currentTime
                    backPressCount++
                } else {
                    lastBackPressTime = currentTime
                    backPressCount = 0
                    Log.i(logTag(), "Double click to back to home.")
                    try {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        startActivity(intent)
                    } catch (e: Throwable) {
                        Log.e(logTag(), "onBackPressed to home failed: $e")
                    }
                }
            }
        }
    }

    val clickListeners = mutableListOf<View.OnClickListener>()
    /**
     * Keeps the bottom nav check, the current tab id (which picks the comment view) and
     * currentNavController in step with the visible page. currentNavController becomes null when
     * the page fragment is not a HomeHolderPage or has not been created yet.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.bottomNav.menu.findItem(TAB_IDS[position]).isChecked = true
            commentViewModel.currentTabId.value = TAB_IDS[position]
            val page = findPageFragment(supportFragmentManager, position)
            currentNavController = (page as? HomeHolderPage)?.navController()
        }
    }
    private val transitionListener = object : TransitionAdapter() {
        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            // Only transitions between the hidden and max states, or from either of them into the
            // dismiss or min state, recolour the status bar.
            if ((startId == 2114585361 || startId == 2114585241) &&
                (endId == 2114585241 || endId == 2114585361 || endId == 2114584867 || endId == 2114585249)
            ) {
                // True when the transition starts anywhere other than the hidden state; the two
                // colours then swap order, so the blend runs the opposite way from a transition
                // that starts at hidden.
                val delta = 2114585361 != startId
                Log.d(logTag(), "animate status color progress : $progress")
                val color = CommonUtils.blendColors(
                    progress,
                    resources.getColor(if (delta) tv.danmaku.ijk.media.exo2.R.color.black else 2114323182),
                    resources.getColor(if (delta) 2114323182 else tv.danmaku.ijk.media.exo2.R.color.black)
                )
                // Called on every progress step, so the colour follows the drag or animation frame
                // by frame.
                window.statusBarColor = color
            }
        }

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            // The cast control is refreshed at both the start and the end of each transition so it
            // reflects UpnpManager's state while the player moves.
            binding.upnpControl.updateState(UpnpManager.state)
            // On max-to-min the player UI is hidden and the cast control shrunk before the
            // animation runs, not after it.
            if (startId == 2114585241 && endId == 2114585249) {
                binding.videoView.setNotShowUi(true)
                binding.upnpControl.setMinimized(true)
            }
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            when (currentId) {
                // Dismiss state: the player is released only if closePlayer or another caller has
                // already cleared currentShow. The layout is then jumped back to the hidden state,
                // so the next openVideo from Unset animates from hidden to max.
                2114584867 -> {
                    Log.i(logTag(), "【dismiss animation end】")
                    homeViewModel.setUiState(PlayUiState.Unset)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    if (playerViewModel.currentShow.value == null) {
                        Log.d(logTag(), "release player after animation.")
                        playerLogicView.videoPlayer().release()
                    }

                    expandPlayer(true, 0)
                }

                // Max state: keeps the screen on while the portrait player is shown, and
                // re-resolves the video view's UI when nothing is playing so paused or error
                // controls reappear.
                2114585241 -> {
                    Log.i(logTag(), "【max animation end】")
                    homeViewModel.setUiState(PlayUiState.Portrait)
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                    binding.upnpControl.setMinimized(false)
                    binding.videoView.setNotShowUi(false)

                    binding.videoView.changeTextureViewShowType()
                    if (!binding.videoView.isInPlayingState) {
                        binding.videoView.resolveUIState(binding.videoView.currentState)
                    }
                }

                2114585249 -> {
                    Log.i(logTag(), "【min animation end】")
                    homeViewModel.setUiState(PlayUiState.Minibar)

                    binding.videoView.setNotShowUi(true)
                    // When the motion layout's end state is 2114585250, it is re-pointed at
                    // transition 2114585242 while staying at the min state. That is the same
                    // transition maximizePlayer sets.
                    if (binding.motionLayout.endState == 2114585250) {
                        minimizePlayer(true, 0)
                    }
                }

                2114585361 -> {
                    // Same re-anchoring for the hidden state: expandPlayer re-selects transition
                    // 2114585358 and jumps to hidden.
                    if (binding.motionLayout.endState == 2114585322) {
                        expandPlayer()
                    }
                }
            }

            // Re-applied after every completed transition so the constraint sets keep the current
            // status bar height and player height.
            updateLayoutHeights()
            binding.upnpControl.updateState(UpnpManager.state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setUp(this)

        val motionLayout = binding.motionLayout
        // PlayerLogicView observes the activity lifecycle; onDestroy removes the same instance.
        val playerLogicView = PlayerLogicView(binding)
        lifecycle.addObserver(playerLogicView)
        this.playerLogicView = playerLogicView

        // The "tab" extra picks the starting page (0 when absent); startWithTab and onNewIntent
        // use the same key.
        val currentPage = intent?.getIntExtra("tab", 0) ?: 0
        binding.viewPager.setAdapter(PagerAdapter(this))
        binding.viewPager.setCurrentItem(currentPage)
        // Swiping is off, so pages change only through the bottom nav or code. The offscreen limit
        // of size - 1 keeps all three page fragments alive, which findPageFragment relies on.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.setOffscreenPageLimit(TAB_IDS.size - 1)
        binding.bottomNav.setOnNavigationItemSelectedListener(MainListener(this, 0))
        binding.bottomNav.setOnItemReselectedListener(MainListener(this, 1))
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        updateLayoutHeights()
        motionLayout.addTransitionListener(transitionListener)
        // in the minibar state touches on this view are not taken by the motion layout
        motionLayout.excludeTouchRegions.getOrPut(2114585249) { LinkedHashSet() }.add(2114585804)
        motionLayout.touchRegionListeners[2114585249] = MainClickListener(this, 1)
        // The player starts in the hidden state on transition 2114585358.
        expandPlayer()

        binding.upnpControl.setup()

        // Runs in the background whenever the stored "update_incr" value differs from the current
        // version code.
        if (Prefs.store.getInt("update_incr") != AppInfo.versionCode) {
            CoroutineScope(AppDispatchers.background).launch {
                increaseUpdateCount()
            }
        }
        homeViewModel.viewModelScope.launch(AppDispatchers.io) {
            homeViewModel.fetchLanguages()
        }
        // fetchCountry runs on the IO dispatcher and postValue hands its result to the main
        // thread. MainObserver only receives it while this activity is at least started.
        val countryData = MutableLiveData<Any?>()
        homeViewModel.viewModelScope.launch(AppDispatchers.io) {
            countryData.postValue(homeViewModel.fetchCountry())
        }
        countryData.observe(this, MainObserver(this, 1))
        AppUpdater.checkVersion(false)
        lifecycleScope.launchWhenCreated { with(MainStartupTasks(this@MainActivity)) { start() } }

        KeyboardVisibilityEvent.setEventListener(this, this, MainListener(this, 2))

        binding.actionButton.setOnClickListener(MainClickListener(this, 0))

        val minState = Lifecycle.State.STARTED
        // minState is the constant STARTED, so this check and the one below always pass.
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        lifecycleScope.launch {
            // collectPlayState is cancelled when the activity drops below STARTED and restarted
            // when it returns.
            repeatOnLifecycle(minState) { playerViewModel.collectPlayState() }
        }

        savedInstanceState?.let {
            // The saved ordinal is turned back into a PlayUiState, with 0 when absent, so
            // reordering that enum changes what saved states mean.
            val state = it.getInt("ui_play_state", 0)
            homeViewModel.setUiState(PlayUiState.values()[state])

            // Player positions are restored without animation, and only when the view model still
            // holds play info; otherwise the player stays hidden even if a state was saved.
            if (playerViewModel.playInfo.value != null) {
                when (homeViewModel.uiState()) {
                    PlayUiState.Minibar -> {
                        binding.videoView.setNotShowUi(true)
                        minimizePlayer(true, 0)
                    }

                    PlayUiState.Portrait -> {
                        maximizePlayer(0)
                    }

                    else -> {
                    }
                }
            }
        }

        (binding.tipView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin =
            ScreenSize.width() / 4 - Dimens.dp(15)
        homeViewModel.playEvent.observe(this, MainObserver(this, 0))

        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        lifecycleScope.launch { LifecycleRepeatLauncher(this@MainActivity, minState, this@MainActivity).run() }
        // The reply-thread panel is a bottom sheet in panelState's state; a swipe that settles it
        // gives panelState its new state. The home tab shows EpisodeCommentDialogue, the others
        // EpisodeCommentDetail.
        val commentPanel = BottomSheetBehavior.from(findViewById<View>(R.id.main_content))
        // Every write to panelState, from back handling, the user-page observer or elsewhere,
        // moves the sheet.
        commentViewModel.panelState.observe(this) { commentPanel.state = it }
        commentPanel.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // STATE_EXPANDED..STATE_HIDDEN is 3..5 and includes STATE_COLLAPSED. Dragging,
                // settling and half-expanded never reach panelState, so it only holds settled
                // states.
                if (newState in BottomSheetBehavior.STATE_EXPANDED..BottomSheetBehavior.STATE_HIDDEN) commentViewModel.panelState.value = newState
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        commentViewModel.currentTabId.observe(this) {
            findViewById<View>(R.id.comment_dialogue).isVisible = it == R.id.navigation_home
            findViewById<View>(R.id.comment_detail).isGone = it == R.id.navigation_home
        }
        // A comment author's tap asks for their user page: the panel closes and the page opens in
        // the current tab, as a user tap on a message does.
        commentViewModel.userPage.observe(this) { page ->
            page ?: return@observe
            // Hides the panel (STATE_HIDDEN) before navigating.
            commentViewModel.panelState.value = 5
            navigateCurrentPage(page.first)
        }
        CoroutineScope(AppDispatchers.background).launch { UserStatsReporter(this@MainActivity) }
        // The launch intent is routed only on first creation, so a recreated activity does not
        // route it again. Routing waits until the motion layout is attached and laid out (a post
        // on it runs after its first layout) and the activity is resumed: an expand asked before
        // the attach never moved, leaving an opened series playing behind the home feed.
        if (savedInstanceState == null) {
            val i = intent
            binding.motionLayout.post { lifecycleScope.launchWhenResumed { MainIntentHandler(i, this@MainActivity) } }
        }
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // resume a pending scan login once the user has signed in
        lifecycleScope.launchWhenCreated {
            // A scan that arrived while the user was logged out is kept in the three pending ids.
            // Each userInfoFlow emission retries it with a null uri once all three are set, and
            // handleScanLogin clears them once the user is logged in.
            AccountManager.userInfoFlow
                .collectLatest {
                    val code = homeViewModel.pendingCodeId
                    val market = homeViewModel.pendingMarketId
                    val device = homeViewModel.pendingDeviceId
                    if (code != null && market != null && device != null) {
                        handleScanLogin(null, code, market, device)
                    }
                }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The id is written on every destination change of any controller this activity is
        // registered with.
        destinationGraphIds[controller.graph.hashCode()] = destination.id
    }

    override fun onCastEnded() {
        binding.castControlView.isVisible = false
        // Local playback resumes after casting only if the cast status records that it was
        // playing.
        if (playerLogicView.castStatus().wasPlaying) {
            playerLogicView.videoPlayer().startAfterPrepared()
        }
    }

    override fun onCastStarted() {
        playerLogicView.onCastStarted()
    }

    override fun onCastPaused() {
        playerLogicView.onCastPaused()
    }

    override fun stopCast() {
        playerLogicView.stopCast()
    }

    /**
     * hidden = true targets the hidden state, false the max state; duration 0 jumps with no
     * animation, and any other value animates for that many milliseconds.
     */
    fun expandPlayer(hidden: Boolean = true, duration: Int = 0) {
        binding.motionLayout.setTransition(2114585358)
        if (hidden) {
            if (duration == 0) {
                binding.motionLayout.jumpToState(2114585361)
            } else {
                binding.motionLayout.transitionToState(2114585361, duration)
            }
        } else if (duration == 0) {
            binding.motionLayout.jumpToState(2114585241)
        } else {
            binding.motionLayout.transitionToState(2114585241, duration)
        }
    }

    /**
     * Unlike expandPlayer, this uses transition 2114585242, the same one minimizePlayer uses when
     * inner is true.
     */
    fun maximizePlayer(duration: Int) {
        binding.motionLayout.setTransition(2114585242)
        if (duration > 0) {
            binding.motionLayout.transitionToState(2114585241, duration)
        } else {
            binding.motionLayout.jumpToState(2114585241)
        }
    }

    /**
     * With inner = false the current transition is kept, so the min state must be reachable from
     * it.
     */
    fun minimizePlayer(inner: Boolean, duration: Int) {
        if (inner) {
            binding.motionLayout.setTransition(2114585242)
        }

        if (duration > 0) {
            binding.motionLayout.transitionToState(2114585249, duration)
        } else {
            binding.motionLayout.jumpToState(2114585249)
        }
    }

    /**
     * Stops local and cast playback, then resets every PlayerViewModel field the player reads,
     * including speed back to 1.0. Clearing currentShow is what lets the dismiss handler release
     * the player once the animation ends.
     */
    fun closePlayer() {
        Log.i(logTag(), "close player begin.")

        playerLogicView.stop()
        playerLogicView.stopCast()

        val model = playerViewModel
        model.currentShow.value = null
        model.currentEpisode.value = null
        model.episodeIndex.value = 0
        model.playUrl.value = null
        model.playProgress.value = 0
        model.episodes.value = emptyList()
        model.playError.value = null
        model.speed = 1.0f
        model.sourcePage.value = Page(PageType.NONE)

        homeViewModel.setUiState(PlayUiState.Unset)
        // Transition 2114585251 is run to its end with animation; the UI state is already Unset
        // before it starts.
        binding.motionLayout.setTransition(2114585251)
        binding.motionLayout.transitionToEnd()
    }

    /**
     * The path depends on where the player is. Unset expands from hidden to max over 300 ms and
     * starts at once. Portrait just switches content. Minibar animates to max and starts playback
     * 50 ms later.
     */
    fun openVideo(showIdCode: String, episode: Episode? = null, page: Page, selectDetail: Boolean = true) {
        Log.i(logTag(), "open video : $showIdCode, $episode, ${homeViewModel.uiState()}")
        commentViewModel.selectTab.value = if (selectDetail) 0 else 1
        // The tab choice is pulsed: LiveData setValue delivers it at once to active observers,
        // then -1 follows so the choice is not re-delivered later. Observers that are inactive at
        // that moment only see -1.
        commentViewModel.selectTab.value = -1
        when (homeViewModel.uiState()) {
            PlayUiState.Unset -> {
                expandPlayer(false, 300)
                startPlayback(showIdCode, episode, page)
            }

            PlayUiState.Portrait -> startPlayback(showIdCode, episode, page)

            PlayUiState.Minibar -> {
                binding.motionLayout.transitionToState(2114585241)
                binding.motionLayout.postDelayed({ startPlayback(showIdCode, episode, page) }, 50L)
            }
        }
    }

    /**
     * Closes a portrait player, switches to tab 2 and opens the series' downloads. With no local
     * downloads for the series it opens the general destination instead. If the page fragment is
     * missing the call is re-posted, so a call starting at retryCount 0 makes at most four
     * attempts (0 to 3).
     */
    fun redirectToDownload(showIdCode: String, retryCount: Int) {
        handleBackFromPlayer()
        binding.viewPager.setCurrentItem(2, false)

        val page = findPageFragment(supportFragmentManager, 2) as? HomeHolderPage
        val execResult = if (page != null) {
            Log.i(logTag(), "successful to redirect to navigate to download, retry：$retryCount.")
            val downloads = DownloadRepository.instance.findBySeries(showIdCode)
            if (downloads.isEmpty())
                // Throws if the page exists but its navController is null.
                page.navController()!!.navigate(ActionOnlyNavDirections(2114584644))
            else
                page.navController()!!.navigate(DownloadDetailDirections(showIdCode))
            true
        } else {
            Log.w(logTag(), "Failed to redirect to navigate to download, retry：$retryCount.")
            false
        }

        if (!execResult && retryCount < 3) {
            handler.post {
                redirectToDownload(showIdCode, retryCount + 1)
            }
        }
    }

    /**
     * Returns true only in Portrait. The close is posted to the motion layout so it runs after the
     * current frame, while the caller treats the event as handled at once.
     */
    fun handleBackFromPlayer(): Boolean {
        if (homeViewModel.uiState() == PlayUiState.Portrait) {
            binding.videoView.setNotShowUi(true)
            binding.motionLayout.post(::closePlayer)
            return true
        } else {
            return false
        }
    }

    fun onReplayClick() {
        // A casting session may take the replay; only when it declines does the local player
        // replay.
        if (upnpViewModel.handleReplay(false)) {
            return
        }
        playerLogicView.replay()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotation is forwarded to the video view only while the portrait player is shown; in the
        // minibar or when hidden, configuration changes leave the player untouched.
        if (homeViewModel.uiState() == PlayUiState.Portrait && playerLogicView.isPlayerShown()) {
            playerLogicView.binding.videoView.onConfigurationChanged(
                this, newConfig,
                playerLogicView.orientationUtils, true, true
            )
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Resets the page from the new intent's "tab" extra, defaulting to 0, then routes the
        // intent once the activity is resumed.
        binding.viewPager.currentItem = intent?.getIntExtra("tab", 0) ?: 0
        lifecycleScope.launchWhenResumed { MainIntentHandler(intent, this@MainActivity) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = homeViewModel.uiState()
        // Stored as an ordinal and read back in onCreate through PlayUiState.values().
        outState.putInt("ui_play_state", state.ordinal)
    }

    /**
     * Lifecycle observers and view callbacks are removed and the login dialog dismissed so none of
     * them outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(playerLogicView)
        loginDialog?.dismiss()
        loginDialog = null

        binding.motionLayout.removeTransitionListener(transitionListener)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("ShareHelper", "share activity result : $requestCode, $data")
        // A returned intent naming a component counts as a completed share: the callback gets the
        // target's short name and the intent is then launched. A null result, no component, or an
        // exception in between reports failure instead.
        if (ShareHelper.requestCode == requestCode) {
            var shared = false
            if (data != null) {
                try {
                    val target = data.component?.flattenToShortString()
                    if (target != null) {
                        ShareHelper.callback(true, target)
                        startActivity(data)
                        shared = true
                    }
                } catch (e: Throwable) {
                    Log.e("ShareHelper", "doSocialShare failed: $e")
                }
            }
            if (!shared) {
                ShareHelper.callback(false, null)
            }
        }
        // Request 1002 is the install-permission settings screen. On Android O and later, the
        // downloaded update is installed if the permission is now granted; otherwise a toast
        // reports the failure.
        if (requestCode == 1002) {
            Log.w(logTag(), "install setting activity result.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!packageManager.canRequestPackageInstalls()) {
                    ToastUtil.showText("没有赋予安装权限，更新失败")
                } else {
                    val file = AppUpdater.updateApk
                    if (file != null) {
                        PackageManager.installApk(this, file.absolutePath, true)
                    }
                }
            }
        }
    }

    /**
     * Returns the current login state without waiting. When logged out it shows a new email login
     * sheet, so callers must retry their action after login.
     */
    fun ensureLoggedIn(): Boolean {
        val logged = AccountManager.isLoggedIn()
        if (!logged) {
            loginDialog = EmailLoginSheetDialog(this)
            loginDialog!!.show()
        }
        return logged
    }

    fun handleScanLogin(uri: Uri?, code: String, market: String, device: String) {
        Log.i(logTag(), "Scan to login with : ***, $market, $device")
        // While logged out, the scan parameters are parked in HomeViewModel and login is
        // requested; the userInfoFlow collector in onCreate calls back here after sign-in. Once
        // logged in they are cleared first, so the collector does not repeat the login.
        if (!AccountManager.isLoggedIn()) {
            val vm = homeViewModel
            vm.pendingCodeId = code
            vm.pendingMarketId = market
            vm.pendingDeviceId = device
            ensureLoggedIn()
            return
        } else {
            val vm = homeViewModel
            vm.pendingCodeId = null
            vm.pendingMarketId = null
            vm.pendingDeviceId = null
        }

        // A fresh LiveData per call: LoginOnTV runs on the main dispatcher and publishes its
        // ResultState here, and the observer receives uri, which is null when resumed after login.
        val resultLiveData: MutableLiveData<ResultState<BaseResponse>> = MutableLiveData()
        homeViewModel.viewModelScope.launch(AppDispatchers.main) {
            homeViewModel.LoginOnTV(resultLiveData, code, market, device)
        }

        resultLiveData.observe(this, RemoteLoginObserver(this, uri))
    }

    /**
     * Needs loaded series data with both share text and share URL; otherwise it returns without
     * sharing or logging the event. The two branches differ only in the utm_source value.
     */
    fun shareDetail(useDeepLink: Boolean) {
        val series = playerViewModel.series.value ?: return
        val shareTxt = series.shareTxt
        val shareUrl = series.shareUrl
        if (shareTxt.isNullOrEmpty() || shareUrl.isNullOrEmpty()) {
            return
        }

        val message: String
        if (useDeepLink) {
            val uri = Uri.parse(shareUrl)
            val builder = uri.buildUpon()
            // Logged-out users share with an empty srcTrackId.
            val trackId = AccountManager.getUserInfo()?.trackId ?: ""
            builder.appendQueryParameter("srcTrackId", trackId)
            builder.appendQueryParameter("utm_source", "android_video_must")

            // The message is the share text, a space-padded newline, then the URL with srcTrackId
            // and utm_source appended to any query it already has.
            message = shareTxt + " \n " + builder.build()
        } else {
            val uri = Uri.parse(shareUrl)
            val builder = uri.buildUpon()
            val trackId = AccountManager.getUserInfo()?.trackId ?: ""
            builder.appendQueryParameter("srcTrackId", trackId)
            builder.appendQueryParameter("utm_source", "android_detail_share")

            message = shareTxt + " \n " + builder.build()
        }

        // The result is reported only once the activity is resumed, since the share flow may
        // return while it is in the background.
        ShareHelper.shareText(this, text = message, requestCode = 1000) { result, _ ->
            lifecycleScope.launchWhenResumed {
                playerViewModel.reportShare(result)
                SeriesLoadLambda(result, this@MainActivity)()
            }
        }

        Analytics.logEvent("click_detail_share", null)
    }

    /**
     * Each tab is a HomeHolderPage on the same nav graph 2114977793 with its own start
     * destination, chosen by the tab id at that position. An id outside the three known ones
     * throws.
     */
    class PagerAdapter(activity: MainActivity) :
        FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return when (TAB_IDS[position]) {
                2114585301 -> HomeHolderPage.newInstance(2114977793, 2114585298)

                2114585302 -> HomeHolderPage.newInstance(2114977793, 2114585790)

                2114585303 -> HomeHolderPage.newInstance(2114977793, 2114585801)

                else -> throw IllegalArgumentException("wrong position.")
            }
        }

        override fun getItemCount(): Int = TAB_IDS.size
    }

    /**
     * Writes the status-bar top margin and player height into the container's layout params and
     * into the hidden, min and max constraint sets. The min set gets only the margin. A set the
     * layout does not have is skipped through the null-safe calls.
     */
    fun updateLayoutHeights() {
        binding.playerContainer.layoutParams.height = playerHeight

        (binding.playerContainer.layoutParams)?.let {
            (it as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight()
        }

        val hiddenConstraints = binding.motionLayout.getConstraintSet(2114585361)
        hiddenConstraints?.setMargin(2114585621, ConstraintSet.TOP, statusBarHeight())
        hiddenConstraints?.constrainHeight(2114585621, playerHeight)

        val minConstraints = binding.motionLayout.getConstraintSet(2114585249)
        minConstraints?.setMargin(2114585621, ConstraintSet.TOP, statusBarHeight())

        val maxConstraints = binding.motionLayout.getConstraintSet(2114585241)
        maxConstraints?.setMargin(2114585621, ConstraintSet.TOP, statusBarHeight())
        maxConstraints?.constrainHeight(2114585621, playerHeight)
    }

    /**
     * Selects a tab of the player page as openVideo does: the detail page (given by detailTab, 0
     * being the detail itself) or the comments (1).
     */
    fun setTab(selectDetail: Boolean, detailTab: Int = 0) {
        commentViewModel.selectTab.value = if (selectDetail) detailTab else 1
        commentViewModel.selectTab.value = -1
    }

    /**
     * Stops the current player before the view model loads the new show, so two sources never play
     * at once.
     */
    fun startPlayback(showIdCode: String, episode: Episode?, page: Page) {
        playerLogicView.stop()
        playerViewModel.play(showIdCode, episode, page)
    }

    fun findPageFragment(manager: FragmentManager, position: Int): Fragment? {
        // FragmentStateAdapter tags its fragments "f" + item id, and with the default item ids
        // that is the position. The lookup returns null until the page has been created.
        return manager.findFragmentByTag("f$position")
    }

    fun navigateCurrentPage(tabId: Int) {
        // A portrait player is closed first so the new page is visible under it.
        handleBackFromPlayer()
        val page = findPageFragment(supportFragmentManager, binding.viewPager.currentItem)
        (page as? HomeHolderPage)?.navController()
            ?.navigate(TabReselectedDirections(tabId))
    }

    companion object {
        /**
         * Position order in the pager and bottom nav; the ids are not in numeric order, so
         * position 1 is 2114585303.
         */
        val TAB_IDS = intArrayOf(
            2114585301,
            2114585303,
            2114585302
        )

        @JvmStatic
        fun buildSeriesPendingIntent(context: Context, seriesId: String): PendingIntent {
            val bundle = bundleOf("seriesIdCode" to seriesId)
            return PendingIntent.getActivity(
                context, 0,
                Intent().apply {
                    setClass(context.applicationContext, MainActivity::class.java)
                    putExtra("extra_bundle", bundle)
                    putExtra("action_id", 2114584645)
                    putExtra("extra_page", 1)
                },
                if (Build.VERSION.SDK_INT >= 30) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }

        @SuppressLint("WrongConstant")
        @JvmStatic
        fun startWithTab(context: Context, @IntRange(from = 0, to = 2) tab: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }
}
