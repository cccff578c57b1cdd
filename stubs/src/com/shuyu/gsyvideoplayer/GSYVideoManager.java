// Stand-in for GSYVideoPlayer (not served): the player manager's full-screen exit.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    /** Closes a full-screen player shown in the activity of context; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        return GSYBaseVideoPlayer.closeFullWindow(context);
    }
}
