package com.selrevik.video.module.video;

/**
 * Hears a player failure, with the state the player was in when it failed.
 */
public interface ErrorListener {
    void onError(VideoPlayer2.State state, Exception e);
}
