/*
 * Replays the episode picked in the player's episode chooser through the player view model, using
 * the view model's current video id and source page.
 */
package app.listeners

import app.player.PlayerActionListener
import app.player.PlayerControlListener
import app.player.PlayerEventListener
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.tencent.mars.xlog.Log

class EpisodeChooseListener(
    private val playerView: PlayerLogicView,
    i: Int
) : PlayerEventListener, PlayerControlListener, PlayerActionListener,
    VideoPlayer.OnChooseEpisodeListener {
    override fun onChoose(episode: Episode) {
        val videoId = playerView.playerViewModel.videoId.value
        // A null video id is treated as a closed player, so the choice is dropped with only a
        // warning.
        if (videoId == null) {
            Log.w("PlayerLogicView", "Had closed player.")
            return
        }
        // Once a video id is present the source page is asserted non-null; a missing page throws
        // here.
        val pageUrl = playerView.playerViewModel.videoSourcePage.value!!
        playerView.playerViewModel.play(videoId, episode, pageUrl)
    }
}
