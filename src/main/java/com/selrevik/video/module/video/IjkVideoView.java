/*
 * Hosts a TextureRenderView and a VideoPlayer2, which wraps an IjkMediaPlayer, and forwards data
 * sources, listeners, volume and options straight to the current player. The player and the render
 * surface meet through RendererCallback: a new surface is bound to the player, and losing the
 * surface stops and releases the player. release() hands the old player to a background task and
 * creates a new player in mediaPlayer. Anything registered on the old player is not carried over.
 * As a LifecycleObserver it pauses on ON_PAUSE and restarts on ON_RESUME if it was playing. The
 * cover callback is told to show a cover until the first video frame renders.
 */
package com.selrevik.video.module.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.selrevik.video.module.video.controller.BaseVideoController;
import com.selrevik.video.module.video.renderer.RenderView;
import com.selrevik.video.module.video.renderer.TextureRenderView;

import app.ui.callbacks.FragmentCallbacks;
import app.context.AspectRatio;
import app.player.PlayerEventListener;
import app.player.ReleaseTask;
import threading.BackgroundExecutor;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The annotated lifecycle methods run only after a caller adds this view as an observer to some
 * Lifecycle.
 */
public class IjkVideoView extends FrameLayout implements LifecycleObserver {
    /**
     * Extra surface callbacks; RendererCallback forwards each surface event to them after its own
     * handling, and detaching from the window empties the list.
     */
    public final List<RenderView.RenderCallback> rendererCallbacks = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so initViews always sees WRAP_CONTENT;
     * changing these fields later does not resize the render view.
     */
    public int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public RenderView renderView;
    /**
     * Never null after construction, but each release() puts a different instance here, so callers
     * should not cache it across a release.
     */
    public VideoPlayer2 mediaPlayer;
    /**
     * Start offset in milliseconds, applied once at the first rendered frame and then reset; 0
     * means no offset. Example: 5000 leads to seekTo(5000) on MEDIA_INFO_VIDEO_RENDERING_START,
     * and the reset to 0 stops later render-start events from seeking again.
     */
    public long seekPosition = 0;
    /**
     * The live surface holder, null from onSurfaceDestroyed until the next onSurfaceCreated;
     * release() uses it to bind the new player at once.
     */
    public RenderView.RenderHolder renderHolder;
    /**
     * Stays true until video rendering starts; while it is true, setVisibility(VISIBLE) reports
     * the cover as visible, and surface destruction sets it again.
     */
    public boolean showCover = true;
    public CoverCallback coverCallback;
    /**
     * A surface created while this flag is set is bound to the player. This class clears the flag
     * at that point and sets it again when release() installs a player with no surface to bind.
     */
    public boolean needsSurfaceBinding = true;
    public BaseVideoController controller;
    public RendererCallback rendererCallback;
    /**
     * Captured at ON_PAUSE so that ON_RESUME restarts only a player that was actually playing.
     */
    public boolean wasPlayingOnPause = false;
    /**
     * Set by the first of "player prepared" and "render target ready"; the second one clears it
     * and hands renderTarget to renderCallback.
     */
    public boolean readyPending = false;
    public ReadyCallback renderCallback;
    public RenderView.RenderHolder renderTarget;

    public IjkVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        renderView = new TextureRenderView(context);
        LayoutParams layoutParams = new LayoutParams(layoutWidth, layoutHeight,
                Gravity.CENTER);
        View view = renderView.getView();
        view.setLayoutParams(layoutParams);

        // The callback is registered before the view is added, so no surface event can arrive
        // without it.
        rendererCallback = new RendererCallback();
        renderView.addRenderCallback(rendererCallback);

        addView(view);
        // Runs after the render view exists, so mediaPlayer is set before any surface callback can
        // bind it.
        initPlayer();
    }

    /**
     * The add methods register on the player that is current now; after release() the new player
     * does not have these listeners.
     */
    public void addOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mediaPlayer.addOnBufferingUpdateListener(listener);
    }

    public void addOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mediaPlayer.addOnCompletionListener(listener);
    }

    public void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mediaPlayer.addOnInfoListener(listener);
    }

    public void addOnPrepareListener(IMediaPlayer.OnPreparedListener listener) {
        mediaPlayer.addOnPrepareListener(listener);
    }

    public void addOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mediaPlayer.addOnSeekCompleteListener(listener);
    }

    public final void initPlayer() {
        mediaPlayer = new VideoPlayer2();
        // Setting the ijkplayer "mediacodec" option to 0 turns off the hardware MediaCodec
        // decoder, so decoding happens in software.
        mediaPlayer.ijkPlayer.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec", 0);
        // Every new player, including the one made by each release(), gets exactly these two
        // listeners and nothing more.
        mediaPlayer.addOnPrepareListener(new FragmentCallbacks(this));
        mediaPlayer.addOnInfoListener(new InfoListener());
    }

    /**
     * release the media player in any state
     */
    public void release() {
        try {
            // The old player is torn down on the background executor. Its state is set to RELEASED
            // and its listeners are told right away, without waiting for that task.
            BackgroundExecutor.executor.execute(new ReleaseTask(mediaPlayer));
            mediaPlayer.state = VideoPlayer2.State.RELEASED;
            for (PlayerEventListener playerListener : mediaPlayer.playerListeners) {
                playerListener.onReleased();
            }
            // Drops anything still queued on the old player's main-thread handler so it cannot act
            // after release.
            mediaPlayer.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            // A failure here is reported through the old player's listeners. The view still goes
            // on to build a new player below.
            mediaPlayer.notifyError(e);
        }
        handler.removeCallbacksAndMessages(null);
        // Makes a fresh player. If a surface is alive it is bound now; otherwise
        // needsSurfaceBinding makes the next onSurfaceCreated bind it.
        initPlayer();
        needsSurfaceBinding = renderHolder == null;
        if (renderHolder != null) {
            renderHolder.bindToMediaPlayer(mediaPlayer);
        }
    }

    public void stopPlayback() {
        // pause() reports its own errors and only then sets PAUSED, so a failed pause still goes
        // on to the stop attempt.
        mediaPlayer.pause();
        try {
            for (PlayerEventListener playerListener : mediaPlayer.playerListeners) {
                // onStopping is sent before ijkPlayer.stop(). STOPPED and onStopped follow only if
                // stop() does not throw.
                playerListener.onStopping();
            }
            mediaPlayer.ijkPlayer.stop();
            mediaPlayer.state = VideoPlayer2.State.STOPPED;
            for (PlayerEventListener playerListener : mediaPlayer.playerListeners) {
                playerListener.onStopped();
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    public long getCurrentPosition() {
        // The getters here ask ijkPlayer directly rather than the tracked state, so they report
        // whatever the native player returns in any state.
        return mediaPlayer.ijkPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.ijkPlayer.getDuration();
    }

    public VideoPlayer2 getMediaPlayer() {
        return mediaPlayer;
    }

    public VideoPlayer2.State getState() {
        return mediaPlayer.state;
    }

    public int getVideoHeight() {
        return mediaPlayer.ijkPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mediaPlayer.ijkPlayer.getVideoWidth();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (coverCallback != null) {
            coverCallback.onVisibilityChanged(true);
        }
        handler.removeCallbacksAndMessages(null);
        stopPlayback();
        release();
        renderView.removeRenderCallback(rendererCallback);
        coverCallback = null;
        rendererCallbacks.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleDestroy() {
        stopPlayback();
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifecyclePaused() {
        // Recorded before pausing; only the PLAYING state counts, so a paused or seeking player is
        // not restarted on resume.
        wasPlayingOnPause = mediaPlayer.isPlaying();
        if (mediaPlayer.isActive() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleResume() {
        if (wasPlayingOnPause) {
            // Example: the player is PLAYING at ON_PAUSE, and pause() moves it to PAUSED. At
            // ON_RESUME, PAUSED is in this set, so start() runs. If a release happened in between,
            // the new player is NONE and nothing restarts.
            EnumSet<VideoPlayer2.State> resumableStates = EnumSet.of(
                    VideoPlayer2.State.PLAYING,
                    VideoPlayer2.State.PAUSED,
                    VideoPlayer2.State.STOPPED,
                    VideoPlayer2.State.COMPLETED);
            if (resumableStates.contains(mediaPlayer.state)) {
                if (!resumableStates.contains(mediaPlayer.state)) {
                    mediaPlayer.notifyError(new IllegalStateException(
                            "player can not resume, current state is: " + mediaPlayer.state.name()));
                } else {
                    boolean started = true;
                    try {
                        // Calls the native start directly. PLAYING and onResumed follow only when
                        // start does not throw.
                        mediaPlayer.ijkPlayer.start();
                    } catch (Exception e) {
                        mediaPlayer.notifyError(e);
                        started = false;
                    }
                    if (started) {
                        mediaPlayer.state = VideoPlayer2.State.PLAYING;
                        for (PlayerEventListener playerListener : mediaPlayer.playerListeners) {
                            playerListener.onResumed();
                        }
                    }
                }
                // Hides the cover whenever the state was resumable, even if start failed.
                if (coverCallback != null) {
                    coverCallback.onVisibilityChanged(false);
                }
            }
        }
    }

    public void setCoverCallback(CoverCallback coverCallback) {
        this.coverCallback = coverCallback;
    }

    /**
     * Failures go to notifyError instead of being thrown. The state becomes IDLE only from NONE,
     * RESETED, RELEASED or ERROR and otherwise stays as it was.
     */
    public void setDataSource(FileDescriptor fd) {
        try {
            mediaPlayer.ijkPlayer.setDataSource(fd);
            if (mediaPlayer.isIdle()) {
                mediaPlayer.state = VideoPlayer2.State.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    public void setLooping(boolean isLooping) {
        mediaPlayer.ijkPlayer.setLooping(isLooping);
    }

    public void setMute(boolean mute) {
        // Mute means zero volume and unmute means full volume, set equally on both channels.
        float volume = mute ? 0.0f : 1.0f;
        mediaPlayer.ijkPlayer.setVolume(volume, volume);
        for (PlayerEventListener playerListener : mediaPlayer.playerListeners) {
            playerListener.onMuteChanged(mute);
        }
    }

    public void setRendererSize(@NonNull AspectRatio aspectRatio) {
        Objects.requireNonNull(aspectRatio);
        // Resizing the renderer is not supported; this always throws.
        throw null;
    }

    public void setScreenOnWhilePlaying(boolean screenOnWhilePlaying) {
        mediaPlayer.ijkPlayer.setScreenOnWhilePlaying(screenOnWhilePlaying);
    }

    /**
     * The ijkplayer "start-on-prepared" option decides whether playback starts by itself once
     * prepared. It is stored on the current player, so a release() discards it.
     */
    public void setStartOnPrepared(boolean startOnPrepared) {
        mediaPlayer.ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "start-on-prepared", startOnPrepared ? 1L : 0L);
    }

    public void setVideoController(BaseVideoController mediaController) {
        // The old controller leaves both the current player's event listeners and the view tree;
        // passing null just removes it.
        if (controller != null) {
            mediaPlayer.playerListeners.remove(controller);
            removeView(controller);
        }
        this.controller = mediaController;
        if (mediaController != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mediaController.setLayoutParams(params);
            addView(mediaController);
            mediaController.player = mediaPlayer;
            // The contains check keeps the same controller from receiving each player event twice.
            if (!mediaPlayer.playerListeners.contains(mediaController)) {
                mediaPlayer.playerListeners.add(mediaController);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (controller != null) {
            controller.setVisibility(visibility);
        }
        View view = renderView.getView();
        view.setVisibility(visibility);
        if (showCover && visibility == View.VISIBLE) {
            if (coverCallback != null) {
                coverCallback.onVisibilityChanged(true);
            }
        } else {
            if (coverCallback != null) {
                coverCallback.onVisibilityChanged(false);
            }
        }
    }

    public void setDataSource(String filePath) {
        try {
            mediaPlayer.ijkPlayer.setDataSource(filePath);
            if (mediaPlayer.isIdle()) {
                mediaPlayer.state = VideoPlayer2.State.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    public void setDataSource(Uri uri) {
        try {
            mediaPlayer.ijkPlayer.setDataSource(getContext(), uri);
            if (mediaPlayer.isIdle()) {
                mediaPlayer.state = VideoPlayer2.State.IDLE;
            }
        } catch (Exception e) {
            mediaPlayer.notifyError(e);
        }
    }

    public interface ReadyCallback {
        void onReady(RenderView.RenderHolder target);
    }

    public interface CoverCallback {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Returns true only for the first-rendered-frame event and leaves all other info codes
     * unconsumed.
     */
    public class InfoListener implements IMediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            boolean consumed = false;
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // Clearing showCover keeps later setVisibility(VISIBLE) calls from showing the
                // cover again over playing video.
                showCover = false;
                View view = renderView.getView();
                view.setVisibility(View.VISIBLE);
                if (coverCallback != null) {
                    coverCallback.onVisibilityChanged(false);
                }
                if (seekPosition != 0) {
                    // seekTo does nothing unless the player is active, yet seekPosition is cleared
                    // either way, so a skipped offset is not retried.
                    mediaPlayer.seekTo(seekPosition);
                    seekPosition = 0;
                }
                consumed = true;
            }
            return consumed;
        }
    }

    public class RendererCallback implements RenderView.RenderCallback {
        @Override
        public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
            renderHolder = holder;
            // The flag makes each player bind to a surface once. The surface-destroyed path runs
            // release() with no holder, which sets the flag so the next surface binds the new
            // player.
            if (needsSurfaceBinding) {
                needsSurfaceBinding = false;
                holder.bindToMediaPlayer(mediaPlayer);
            }

            for (RenderView.RenderCallback rendererCallback : rendererCallbacks) {
                rendererCallback.onSurfaceCreated(holder, width, height);
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int width, int height) {
            // Only the holder reference is refreshed; the player is not rebound on size or format
            // changes.
            renderHolder = holder;
            for (RenderView.RenderCallback rendererCallback : rendererCallbacks) {
                rendererCallback.onSurfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
            // Cleared before release() so that release() leaves the new player unbound and sets
            // needsSurfaceBinding for the next surface.
            renderHolder = null;
            if (coverCallback != null) {
                coverCallback.onVisibilityChanged(true);
            }
            IjkVideoView.this.showCover = true;
            stopPlayback();
            release();
            for (RenderView.RenderCallback rendererCallback : rendererCallbacks) {
                rendererCallback.onSurfaceDestroyed(holder);
            }
        }
    }
}
