// Stand-in for GSYVideoPlayer (not served): collects player options and applies them to a view.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

public class GSYVideoOptionBuilder {
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean rotateWithSystem = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private boolean fullHideActionBar;
    private boolean fullHideStatusBar;
    private boolean hideKey = true;
    private boolean showPauseCover = true;
    private boolean showDragProgressTextOnSeekBar;
    private boolean thumbPlay;
    private float seekRatio = 1f;
    private Map<String, String> mapHeadData;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;
    private GSYStateUiListener stateUiListener;
    private View thumbImageView;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean v) { isTouchWiget = v; return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean v) { rotateViewAuto = v; return this; }
    public GSYVideoOptionBuilder setRotateWithSystem(boolean v) { rotateWithSystem = v; return this; }
    public GSYVideoOptionBuilder setLockLand(boolean v) { lockLand = v; return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean v) { autoFullWithSize = v; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean v) { showFullAnimation = v; return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean v) { needLockFull = v; return this; }
    public GSYVideoOptionBuilder setFullHideActionBar(boolean v) { fullHideActionBar = v; return this; }
    public GSYVideoOptionBuilder setFullHideStatusBar(boolean v) { fullHideStatusBar = v; return this; }
    public GSYVideoOptionBuilder setHideKey(boolean v) { hideKey = v; return this; }
    public GSYVideoOptionBuilder setShowPauseCover(boolean v) { showPauseCover = v; return this; }
    public GSYVideoOptionBuilder setShowDragProgressTextOnSeekBar(boolean v) { showDragProgressTextOnSeekBar = v; return this; }
    public GSYVideoOptionBuilder setThumbPlay(boolean v) { thumbPlay = v; return this; }
    public GSYVideoOptionBuilder setSeekRatio(float v) { seekRatio = v; return this; }
    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> v) { mapHeadData = v; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack v) { videoAllCallBack = v; return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener v) { lockClickListener = v; return this; }
    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener v) { progressListener = v; return this; }
    public GSYVideoOptionBuilder setGSYStateUiListener(GSYStateUiListener v) { stateUiListener = v; return this; }
    public GSYVideoOptionBuilder setThumbImageView(View v) { thumbImageView = v; return this; }

    /**
     * Unlike the library's builder, which also takes a URL, title and cache options and ends by
     * calling the player's setUp, this stub has no URL options and only copies the listed settings
     * onto the player.
     */
    public void build(GSYBaseVideoPlayer player) {
        player.setIsTouchWiget(isTouchWiget);
        player.setRotateViewAuto(rotateViewAuto);
        player.setRotateWithSystem(rotateWithSystem);
        player.setLockLand(lockLand);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setShowFullAnimation(showFullAnimation);
        player.setNeedLockFull(needLockFull);
        player.setFullHideActionBar(fullHideActionBar);
        player.setFullHideStatusBar(fullHideStatusBar);
        player.setHideKey(hideKey);
        player.setShowPauseCover(showPauseCover);
        player.setShowDragProgressTextOnSeekBar(showDragProgressTextOnSeekBar);
        player.setThumbPlay(thumbPlay);
        player.setSeekRatio(seekRatio);
        player.setMapHeadData(mapHeadData);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setGSYVideoProgressListener(progressListener);
        player.setGSYStateUiListener(stateUiListener);
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
    }
}
