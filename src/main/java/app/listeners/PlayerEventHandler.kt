/*
 * Reacts to player callbacks by driving the shared player logic view. On prepare it syncs rotation
 * and, for the Exo2 manager, the seek mode; on completion it zeroes progress and moves to the next
 * episode. Entering and leaving fullscreen update the title, shadow, tab index and system bars,
 * and resume saves a record and reapplies the start seek.
 */
package app.listeners

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.SeekParameters
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.util.video.Exo2PlayerManager
import com.selrevik.video.util.video.R
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import factory.ScreenUtil

open class PlayerEventHandler(val playerLogic: PlayerLogicView) : GSYSampleCallBack() {
    // Player prepared
    override fun onPrepared(key: String?, vararg objects: Any?) {
        // Update rotation settings
        playerLogic.orientationUtils?.setEnable(playerLogic.binding.videoView.isRotateWithSystem)

        // Set seek parameters
        if (ScreenUtil.cls == Exo2PlayerManager::class.java) {
            try {
                // NEXT_SYNC makes seeks land on the next sync frame after the target; any
                // exception while setting it is swallowed so preparation continues.
                Exo2PlayerManager.setSeekParameter(SeekParameters.NEXT_SYNC)
            } catch (e: Exception) {
            }
        }
    }

    override fun onStartPrepared(
        s: String?,
        vararg objects: Any?
    ) {
    }

    // Playback completed
    override fun onAutoComplete(
        s: String?,
        vararg objects: Any?
    ) {
        // 重置播放进度为0
        playerLogic.playerViewModel.setVideoProgress(0, 0) // 重置当前播放进度为 0
        // Progress is reset before advancing, so the stored position for the finished episode is
        // 0.
        playerLogic.playerViewModel.playNextEpisode()
    }

    // Leaving fullscreen
    override fun onQuitFullscreen(
        s: String?,
        vararg objects: Any?
    ) {
        playerLogic.updateShadowVisibility()
        playerLogic.updateTitleView()
        if (playerLogic.orientationUtils != null) {
            playerLogic.orientationUtils!!.backToProtVideo()
        }
        // Tab index 0 is set on leaving fullscreen; entering fullscreen sets it to 1.
        playerLogic.activity.playerViewModel.rawTabIndex.value = 0
        // Restore the system bars
        val activity = playerLogic.binding.root.context as Activity
        // API 30 and above show the bars again through the insets controller; older versions write
        // back savedSystemUiVisibility, and if none was stored the flags are left unchanged.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            WindowInsetsControllerCompat(activity.window, playerLogic.binding.root)
                .show(WindowInsetsCompat.Type.systemBars())
        } else {
            playerLogic.savedSystemUiVisibility?.let {
                activity.window.decorView.systemUiVisibility = it
            }
        }
    }

    // Entering fullscreen
    override fun onEnterFullscreen(
        s: String?,
        vararg objects: Any?
    ) {
        // 更新进入全屏后的其他UI，如选集按钮等
        playerLogic.updateTitleView()
        playerLogic.updateEpisodeButtons()
        // Immersive mode and the shadow update apply only when the player reports it is actually
        // fullscreen.
        if (playerLogic.player.isIfCurrentIsFullscreen) {
            playerLogic.enterImmersiveMode()
            playerLogic.updateShadowVisibility()
        }
        playerLogic.activity.playerViewModel.rawTabIndex.value = 1
        playerLogic.applyRatioToFullWindow()
    }

    // Playback resumed
    override fun onClickResume(
        s: String?,
        vararg objects: Any?
    ) {
        playerLogic.player
            .findViewById<View>(R.id.view_shadow)
            .visibility = View.GONE
        // 视频重新播放时恢复进度
        val progress = playerLogic.playerViewModel.videoPosition.value!!
        val duration = playerLogic.playerViewModel.videoDuration.value!!
        // Both values are read with !! and must be set before resume; a record is saved only for a
        // positive position, so 0 skips saving and 1500 saves 1500.
        val validPair = if (progress > 0) progress to duration else null
        if (validPair != null) {
            playerLogic.saveRecord(progress)
        }
        // The start seek uses seekOnStart2 whether or not a record was saved.
        playerLogic.player.setSeekOnStart(playerLogic.seekOnStart2)
    }
}
