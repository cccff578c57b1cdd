package com.yalantis.ucrop;

/*
 * Stand-in for the uCrop fork io.github.lucksiege:ucrop (not served), with the members the app
 * calls. The crop screen is not rebuilt: start() crops the source at once, centred to the options'
 * aspect ratio, writes the JPEG to the destination and hands the fragment the result intent the
 * picture selector reads (Crop.getOutput and the output size extras).
 */

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The list holds the other pictures of a multiple crop; this stand-in crops the first one. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /** The crop screen's loader; there is no screen to load into. */
    public void setImageEngine(UCropImageEngine engine) {
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        try {
            int[] size = crop(context);
            data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            data.putExtra("com.yalantis.ucrop.ImageWidth", size[0]);
            data.putExtra("com.yalantis.ucrop.ImageHeight", size[1]);
            data.putExtra("com.yalantis.ucrop.CropAspectRatio", size[0] / (float) size[1]);
        } catch (Exception e) {
            resultCode = 96;
            data.putExtra("com.yalantis.ucrop.Error", e);
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /** The editor is the same crop, opened from the preview. */
    public void startEdit(Context context, Fragment fragment, int requestCode) {
        start(context, fragment, requestCode);
    }

    private int[] crop(Context context) throws Exception {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("cannot decode " + source);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.aspectX > 0 && options.aspectY > 0) {
            float ratio = options.aspectX / options.aspectY;
            if (width / (float) height > ratio) width = Math.round(height * ratio);
            else height = Math.round(width / ratio);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new int[] {width, height};
    }

    /** The crop screen's settings; this stand-in uses the aspect ratio. */
    public static class Options {
        float aspectX;
        float aspectY;

        public void withAspectRatio(float x, float y) {
            aspectX = x;
            aspectY = y;
        }

        public void setHideBottomControls(boolean hide) {}
        public void setFreeStyleCropEnabled(boolean enabled) {}
        public void setShowCropFrame(boolean show) {}
        public void setShowCropGrid(boolean show) {}
        public void setCircleDimmedLayer(boolean circle) {}
        public void setCropOutputPathDir(String dir) {}
        public void isCropDragSmoothToCenter(boolean smooth) {}
        public void isUseCustomLoaderBitmap(boolean custom) {}
        public void setSkipCropMimeType(String... mimeTypes) {}
        public void isForbidCropGifWebp(boolean forbid) {}
        public void isForbidSkipMultipleCrop(boolean forbid) {}
        public void setMaxScaleMultiplier(float max) {}
        public void isDarkStatusBarBlack(boolean black) {}
        public void setStatusBarColor(int color) {}
        public void setToolbarColor(int color) {}
        public void setToolbarWidgetColor(int color) {}
    }
}
