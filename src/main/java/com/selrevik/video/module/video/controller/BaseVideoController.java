package com.selrevik.video.module.video.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.selrevik.video.module.video.VideoPlayer2;

import app.player.PlayerEventListener;

/**
 * Base of the views laid over an IjkVideoView to control playback; the view sets [player] and
 * registers the controller as one of the player's listeners.
 */
public abstract class BaseVideoController extends FrameLayout implements PlayerEventListener {
    public VideoPlayer2 player;

    public BaseVideoController(Context context) {
        super(context);
    }
}
