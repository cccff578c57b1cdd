/*
 * One click listener serves the player screen, with its behavior chosen by the action code fixed
 * at construction. Codes 0 to 4 leave the player, start casting, dispatch on the clicked view's
 * id, toggle playback or close the player; any other code enters fullscreen. Most branches go
 * through PlayerLogicView's view models and binding, so the listener holds no state of its own
 * beyond the code.
 */
package app.listeners

import android.view.View
import lb.FullscreenHelper
import analytics.Analytics
import app.store.SessionStore
import app.store.SettingStore
import com.selrevik.video.R
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.view.dialog.ConfirmDialog

class PlayerClickListener(
    private val playerView: PlayerLogicView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                playerView.orientationUtils?.backToProtVideo()
                // Leaving fullscreen takes priority; the activity's back handling runs only when
                // FullscreenHelper reports it handled nothing.
                val handled = FullscreenHelper.exitFullscreen(playerView.activity)
                if (!handled) playerView.activity.handleBackFromPlayer()
            }

            1 -> {
                val loggedIn = SessionStore.instance.isLoggedIn()
                // A signed-out user is sent to login instead, and no cast analytics event is
                // logged.
                if (!loggedIn) {
                    playerView.activity.ensureLoggedIn()
                    return
                }

                Analytics.logEvent("click_tv_cast", null)
                val lastUpnp = SettingStore.lastUpnpDevice()
                // With no remembered device (null or blank) the device search opens. Otherwise
                // local playback is paused before the cast panel is shown.
                if (lastUpnp.isNullOrBlank()) {
                    playerView.showUpnpSearch()
                } else {
                    playerView.player.onVideoPause()
                    playerView.showUpnpPanel()
                }
            }

            2 -> {
                when (v.id) {
                    R.id.movie_unfavorite -> playerView.favoriteDestroy(playerView.activity)
                    R.id.movie_choose_episode -> {
                        // Both a current episode and a non-empty episode list are required, or the
                        // click does nothing. The chooser gets an EpisodeChooseListener, so a pick
                        // replays through the player view model.
                        val videoId = playerView.playerViewModel.currentEpisode.value ?: return
                        val episodes = playerView.playerViewModel.episodes.value
                        if (episodes.isNullOrEmpty()) return
                        playerView.binding.videoView.showChooseEpisodes(
                            videoId,
                            episodes,
                            EpisodeChooseListener(playerView, 3)
                        )
                    }

                    R.id.movie_ratio_select -> {
                        playerView.binding.videoView.showRatioSelect()
                    }

                    R.id.movie_speed_select -> {
                        playerView.binding.videoView.showSpeedSelect()
                    }
                }
            }

            3 -> playerView.togglePlay()

            4 -> {
                val upnpViewModel = playerView.upnpViewModel
                // During a cast, a dialog decides how to close: confirm runs ReleaseAndStopAction
                // and cancel runs ReleasePlayerAction. Without a cast the player closes at once.
                if (upnpViewModel.isCasting(false)) {
                    val content = playerView.activity.getString(R.string.both_close_upnp_close)
                    val confirm = playerView.activity.getString(R.string.keep_upnp)
                    val cancel = playerView.activity.getString(R.string.upnp_close_player)
                    val dialog = ConfirmDialog(
                        content,
                        confirm,
                        cancel,
                        ReleaseAndStopAction(playerView),
                        ReleasePlayerAction(playerView)
                    )
                    dialog.show(playerView.activity.supportFragmentManager, "upnp_clos_confirm")
                } else {
                    playerView.activity.closePlayer()
                }
            }

            else -> {
                // resolveByClick runs only while isLand differs from 1. With a null
                // orientationUtils the comparison is true, but the safe call does nothing.
                if (playerView.orientationUtils?.isLand != 1)
                    playerView.orientationUtils?.resolveByClick()
                playerView.binding.videoView.startWindowFullscreen(
                    playerView.binding.videoView.context,
                    true,
                    true
                )
            }
        }
    }
}
