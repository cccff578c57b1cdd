/*
 * Crops picked images with uCrop and loads uCrop's images through Glide. onStartCrop builds
 * options from the constructor context and creates a crop request over srcUri, destinationUri and
 * the dataSource list. It plugs in GlideUCropImageEngine and starts uCrop for requestCode from the
 * fragment's activity. GlideUCropImageEngine serves both uCrop load calls: a sized Bitmap
 * delivered to a callback, and a 180 by 180 load straight into an ImageView. Each load is skipped
 * when its Activity is finishing or destroyed.
 */
package app.picker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class UCropFileEngine(val context: Context) : CropFileEngine {
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        // Options come from the context given to the constructor, not from the fragment.
        val options = PictureSelectorUtils.createCropOptions(context)
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        // The !! throws a NullPointerException if createCropOptions returned null.
        uCrop.withOptions(options!!)
        uCrop.setImageEngine(GlideUCropImageEngine())
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }

    class GlideUCropImageEngine : UCropImageEngine {
        override fun loadImage(
            context: Context,
            url: Uri,
            width: Int,
            height: Int,
            call: UCropImageEngine.OnCallbackListener<Bitmap>
        ) {
            // Loading is blocked while an Activity is finishing or destroyed. This applies to a
            // direct Activity and to an Activity held as the baseContext of a ContextWrapper; any
            // other context is allowed.
            val isEnabled = if (context is Activity) {
                val activity = context
                !(activity == null || activity.isFinishing || activity.isDestroyed)
            } else if (context is ContextWrapper && context.baseContext is Activity) {
                val activity = (context.baseContext as Activity)
                !(activity.isFinishing || activity.isDestroyed)
            } else {
                true
            }
            // Returns without invoking call, so the caller gets no result for a blocked load.
            if (!isEnabled) return

            // The bitmap is decoded at width by height through override and delivered to a
            // CustomTarget instead of a view.
            Glide.with(context)
                .asBitmap()
                .override(width, height)
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    // There is nothing to release here, because the Bitmap was already handed to
                    // call.
                    override fun onLoadCleared(resource: Drawable?) {
                    }

                    // On failure the callback receives null, so callers must accept a null bitmap. When ready
                    // it receives the loaded bitmap.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        call?.onCall(null)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        call?.onCall(resource)
                    }
                })
        }

        override fun loadImage(context: Context, url: String, imageView: ImageView) {

            val isEnabled = if (context is Activity) {
                val activity = context
                !(activity == null || activity.isFinishing || activity.isDestroyed)
            } else if (context is ContextWrapper && context.baseContext is Activity) {
                val activity = (context.baseContext as Activity)
                !(activity.isFinishing || activity.isDestroyed)
            } else {
                true
            }
            if (!isEnabled) return

            // Thumbnails are fixed at 180 by 180, whatever the size of the ImageView.
            Glide.with(context)
                .load(url)
                .override(180, 180)
                .into(imageView)
        }
    }
}
