// Stand-in for GSYVideoPlayer (not served): the engine interface a player view drives. Only what
// the stand-in views and the project's managers call.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;
import java.util.Map;

public interface IPlayerManager {
    /** Engine events, delivered on the main thread. */
    interface Listener {
        void onPrepared();

        void onAutoCompletion();

        void onError(int what, int extra);

        void onSeekComplete();

        void onBufferingUpdate(int percent);
    }

    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean cache,
                         File cachePath, ICacheManager cacheManager, Listener listener);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSpeed(float speed, boolean soundTouch);
}
