/*
 * Mirrors cast state into the player's title, favorite icon and progress bar. With kind 0, each
 * value is read as a cast PlayState and mapped to a fixed title, cast flag and icon code. Any
 * other kind ignores the value and, only while a cast is active, refreshes the casting title, icon
 * and progress from the remote position. An instance must be built with the kind that matches the
 * LiveData it observes, since the value is cast only in the kind 0 branch.
 */
package app.listeners

import androidx.lifecycle.Observer
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.activity.PlayerLogicView
import com.tencent.mars.xlog.Log

class PlayerStateObserver(
    private val playerView: PlayerLogicView,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The cast is nullable, so a null value falls to the else branch and changes
                // nothing; a value of another type throws ClassCastException.
                val state = value as PlayState?
                Log.d("PlayerLogicView", "player view receive state : $state")
                when (state) {
                    // These three states share one title and icon code 1, with the cast flag off.
                    PlayState.PLAYER_ALIVE, PlayState.PLAYER_SEARCH_DEVICE, PlayState.PLAYER_SAVE_DEVICE -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u8bbe\u5907\u641c\u7d22\u4e2d",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(1)
                    }

                    PlayState.PLAYER_DEVICE_CONNECTING -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u8fde\u63a5\u4e2d",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(3)
                    }

                    // Only this state reads the casting video. If castingVideo() or its first item
                    // is null, the concatenation prints the text null at the end of the title.
                    PlayState.PLAYER_DEVICE_PLAYING -> {
                        val view = playerView.upnpViewModel.castingVideo()
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u64ad\u653e : " + view?.first?.showTitle,
                            isCast = true
                        )
                        playerView.updateFavoriteIcon(2)
                    }

                    PlayState.PLAYER_DEVICE_PAUSED -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u64ad\u653e\u6682\u505c",
                            isCast = true
                        )
                        playerView.updateFavoriteIcon(5)
                    }

                    PlayState.PLAYER_DEVICE_STOPPED -> {
                        playerView.updateTitle(
                            title = "\u64ad\u653e\u5df2\u505c\u6b62",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(6)
                    }

                    // The invalid, error, disconnect and stop-service states all use icon code 7
                    // and differ only in title.
                    PlayState.PLAYER_DEVICE_INVALID -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u670d\u52a1\u72b6\u6001\u5931\u6548",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(7)
                    }

                    PlayState.PLAYER_DEVICE_ERROR -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u670d\u52a1\u9519\u8bef",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(7)
                    }

                    PlayState.PLAYER_DEVICE_DISCONNECT -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u65ad\u5f00\u670d\u52a1",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(7)
                    }

                    PlayState.PLAYER_DEVICE_STOP_SERVICE -> {
                        playerView.updateTitle(
                            title = "\u6295\u5c4f\u670d\u52a1\u4e2d\u65ad",
                            isCast = false
                        )
                        playerView.updateFavoriteIcon(7)
                    }

                    else -> Unit
                }
            }

            else -> {
                val upnpViewModel = playerView.upnpViewModel
                val connecting = upnpViewModel.isCasting(false)
                // Without an active cast, the title, icon and progress bar are all left untouched.
                if (!connecting) return
                playerView.updateFavoriteIcon(2)
                val view = upnpViewModel.castingVideo()
                playerView.updateTitle(
                    title = "\u6295\u5c4f\u64ad\u653e : " + view?.first?.showTitle,
                    isCast = true
                )
                // remoteProgress() must already hold a value, or the assertion throws.
                val relTime = upnpViewModel.remoteProgress().value!!
                // Prefer the remote duration, fall back to the local one
                playerView.binding.progressBar.progress = (relTime.toFloat() / when {
                    // Example: relTime 30 with remoteDuration 120 gives 30 / 120 * 100 = 25.
                    // Dividing as Float keeps the fraction, and toInt then truncates, so 1 / 3
                    // gives 33. When both durations are 0 or less, the method returns and the bar
                    // keeps its old value.
                    upnpViewModel.remoteDuration > 0 -> upnpViewModel.remoteDuration
                    upnpViewModel.duration > 0 -> upnpViewModel.duration
                    else -> return
                } * 100).toInt()
            }
        }
    }
}
