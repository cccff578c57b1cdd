package com.yalantis.ucrop;

/*
 * Stand-in for the image loader interface of the uCrop fork io.github.lucksiege:ucrop (not served):
 * the members the app's crop engine implements.
 */

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
