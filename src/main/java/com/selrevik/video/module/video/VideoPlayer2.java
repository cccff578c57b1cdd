/*
 * Wraps an IjkMediaPlayer with its own State value, which starts at NONE, plus lists of listeners.
 * Outside code calls ijkPlayer directly and writes state itself, while pause() and seekTo() here
 * update state only around their native calls. Failures are not thrown to callers. notifyError
 * passes them to the ErrorListeners, along with the current state, and then to each
 * PlayerEventListener. isIdle and isActive group the states that decide whether a data source
 * moves the player to IDLE and whether a seek is allowed.
 */
package com.selrevik.video.module.video;

import android.os.Handler;
import android.os.Looper;

import app.ui.callbacks.FragmentCallbacks;
import player.PlayerEngine;
import app.player.PlayerEventListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 该类的起始状态不是IDLE，而是{@link State#NONE}；<br/>
 */
public class VideoPlayer2 {
    /**
     * Public so owners can call native methods and set options directly; those calls bypass state
     * tracking.
     */
    public final IjkMediaPlayer ijkPlayer;
    public final List<IMediaPlayer.OnPreparedListener> preparedListeners;
    public final List<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;
    public final List<IMediaPlayer.OnBufferingUpdateListener> bufferingUpdateListeners;
    public final List<IMediaPlayer.OnCompletionListener> completionListeners;
    public final List<ErrorListener> errorListeners;
    public final List<IMediaPlayer.OnInfoListener> infoListeners;
    public final List<PlayerEventListener> playerListeners;
    public final Handler handler;
    /**
     * Public and written by outside code as well as here, so it records what callers last set
     * rather than querying the native player.
     */
    public State state;

    public VideoPlayer2() {
        ijkPlayer = new IjkMediaPlayer(new FragmentCallbacks(PlayerEngine.INSTANCE));
        preparedListeners = new ArrayList<>();
        seekCompleteListeners = new ArrayList<>();
        bufferingUpdateListeners = new ArrayList<>();
        completionListeners = new ArrayList<>();
        errorListeners = new ArrayList<>();
        infoListeners = new ArrayList<>();
        playerListeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        state = State.NONE;
    }

    /**
     * True for the states from which setting a data source moves the player to IDLE.
     */
    public boolean isIdle() {
        return EnumSet.of(
                        State.NONE,
                        State.RESETED,
                        State.RELEASED,
                        State.ERROR)
                .contains(state);
    }

    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingUpdateListeners.add(listener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListeners.add(listener);
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListeners.add(listener);
    }

    public void addOnPrepareListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListeners.add(listener);
    }

    public void addOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListeners.add(listener);
    }

    /**
     * Gate for seekTo: only these five states allow a seek, so NONE, IDLE, PREPARING and PREPARED
     * ignore it.
     */
    public boolean isActive() {
        return EnumSet.of(State.PLAYING,
                        State.PAUSED,
                        State.SEEKING,
                        State.STOPPED,
                        State.COMPLETED)
                .contains(state);
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /**
     * Does not change state. Example: a pause that throws while PLAYING reports PLAYING, and the
     * state stays PLAYING.
     */
    public final void notifyError(Exception e) {
        for (ErrorListener errorListener : errorListeners) {
            errorListener.onError(state, e);
        }
        for (PlayerEventListener playerListener : playerListeners) {
            playerListener.onError();
        }
    }

    public void pause() {
        try {
            // The native pause is attempted in every state; on an exception the method returns
            // before setting PAUSED or notifying onPaused.
            ijkPlayer.pause();
        } catch (Exception e) {
            notifyError(e);
            return;
        }
        state = State.PAUSED;
        for (PlayerEventListener playerListener : playerListeners) {
            playerListener.onPaused();
        }
    }

    /**
     * 调整进度，若播放器状态不满足{@link #isActive()}，调用该函数无效;
     * see also: {@link #isActive()}
     */
    public void seekTo(long msec) {
        if (isActive()) {
            // SEEKING is set before the native call, so if seekTo throws, the state remains
            // SEEKING.
            state = State.SEEKING;
            try {
                ijkPlayer.seekTo(msec);
                for (PlayerEventListener playerListener : playerListeners) {
                    playerListener.onSeeking();
                }
            } catch (Exception e) {
                notifyError(e);
            }
        }
    }

    /**
     * NONE is the value a new player has before any data source is set.
     */
    public enum State {
        NONE,
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        SEEKING,
        COMPLETED,
        STOPPED,
        RESETED,
        RELEASED,
        ERROR;
    }
}
