package app.player;

import com.selrevik.video.module.video.VideoPlayer2;

/**
 * Releases a player's native side off the main thread.
 */
public class ReleaseTask implements Runnable {
    private final VideoPlayer2 player;

    public ReleaseTask(VideoPlayer2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.ijkPlayer.release();
    }
}
