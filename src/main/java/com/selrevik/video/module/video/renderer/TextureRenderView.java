/*
 * Draws video on a TextureView and passes its surface events to the registered RenderCallbacks,
 * each event wrapped in a Holder for the current SurfaceTexture. A callback binds a player by
 * calling bindToMediaPlayer, which creates or reuses one Surface for that texture and sets it on
 * the player's ijkPlayer. On destruction the callbacks are told first; then the Surface is
 * released and forgotten, and returning true lets the TextureView release the texture.
 */
package com.selrevik.video.module.video.renderer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.selrevik.video.module.video.VideoPlayer2;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextureView render view: its surface texture is handed to the player as a Surface.
 */
public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {
    private final List<RenderCallback> callbacks = new ArrayList<>();
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        Holder holder = new Holder(texture);
        // The loop runs over a copy, so a callback can add or remove callbacks during the call
        // without a ConcurrentModificationException.
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceCreated(holder, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
        Holder holder = new Holder(texture);
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            // The listener is not given a pixel format, so every size change reports RGBA_8888.
            callback.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        Holder holder = new Holder(texture);
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceDestroyed(holder);
        }
        if (surface != null) {
            surface.release();
            surface = null;
            surfaceTexture = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }

    private Surface obtainSurface(SurfaceTexture texture) {
        // A new Surface is made only when there is none yet or the texture has changed. The old
        // one is released first, so at most one Surface is held at a time.
        if (surface == null || surfaceTexture != texture) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(texture);
            surfaceTexture = texture;
        }
        return surface;
    }

    private final class Holder implements RenderHolder {
        private final SurfaceTexture texture;

        Holder(SurfaceTexture texture) {
            this.texture = texture;
        }

        @Override
        public void bindToMediaPlayer(VideoPlayer2 player) {
            player.ijkPlayer.setSurface(obtainSurface(texture));
        }
    }
}
