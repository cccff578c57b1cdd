/*
 * Click listener that hands the clicked item view to a ratio or speed item handler on
 * CommonVideoPlayer. The CommonVideoPlayer and GSYVideoPlayer it passes along are fixed at
 * construction.
 */
package app.player.callbacks;

import android.view.View;

import com.selrevik.video.player.CommonVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public final class PlayerPairClickListener implements View.OnClickListener {
    // 0=onRatioItemClick, otherwise onSpeedItemClick
    public final int action;
    public final CommonVideoPlayer player;
    public final GSYVideoPlayer gsyPlayer;

    public PlayerPairClickListener(CommonVideoPlayer player, GSYVideoPlayer gsyPlayer, int action) {
        this.action = action;
        this.player = player;
        this.gsyPlayer = gsyPlayer;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonVideoPlayer.onRatioItemClick(this.player, this.gsyPlayer, v);
                break;
            // Every action other than 0 goes to the speed handler, so values such as 1 or 2 behave
            // alike.
            default:
                CommonVideoPlayer.onSpeedItemClick(this.player, this.gsyPlayer, v);
                break;
        }
    }
}
