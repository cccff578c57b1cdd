/*
 * Routes a click to one of three static panel handlers, passing both the view captured at
 * construction and the view that was actually clicked.
 */
package app.player.callbacks;

import android.view.View;

import com.selrevik.video.player.CommonVideoPlayer;
import com.selrevik.video.wigets.gsyvideo.VideoPlayer;

public final class PlayerClickListener implements View.OnClickListener {
    // Selects which player click handler runs
    public final int action;
    public final View view;

    public PlayerClickListener(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonVideoPlayer.hideSpeedPanelOnClick(this.view, v);
                break;
            case 1:
                CommonVideoPlayer.hideRatioPanelOnClick(this.view, v);
                break;
            // Any action other than 0 or 1 falls through to the episode placeholder handler, which
            // lives on VideoPlayer rather than CommonVideoPlayer.
            default:
                VideoPlayer.hideChooseEpisodesPlaceholder(this.view, v);
                break;
        }
    }
}
