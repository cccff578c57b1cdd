package com.selrevik.video.module.video.renderer;

import android.view.View;

import androidx.annotation.NonNull;

import com.selrevik.video.module.video.VideoPlayer2;

/**
 * A view that gives a player a surface to draw on, and tells its callbacks when the surface
 * comes, changes and goes.
 */
public interface RenderView {
    View getView();

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    interface RenderHolder {
        void bindToMediaPlayer(VideoPlayer2 player);
    }

    interface RenderCallback {
        void onSurfaceCreated(@NonNull RenderHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderHolder holder);
    }
}
