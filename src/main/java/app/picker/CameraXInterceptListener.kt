/*
 * Launches the CameraX capture screen for the picker. openCamera sets up a SimpleCameraX builder
 * with the requested mode, the recording settings, an output directory, the permission listeners
 * and a Glide image loader. It then starts the builder from the fragment's host activity, so the
 * result goes back to that fragment under requestCode.
 */
package app.picker

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.interfaces.OnCameraInterceptListener

class CameraXInterceptListener : OnCameraInterceptListener {
    override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        val builder: SimpleCameraX = SimpleCameraX.of()
        builder.setCameraMode(cameraMode)
        builder.setVideoFrameRate(25)
        // 3 * 1024 * 1024 evaluates to 3,145,728.
        builder.setVideoBitRate(3 * 1024 * 1024)
        builder.isDisplayRecordChangeTime(true)
        builder.isManualFocusCameraPreview(true)
        builder.isZoomCameraPreview(true)
        builder.setOutputPathDir(PictureSelectorUtils.getCameraOutputDir())
        builder.setPermissionDeniedListener(SimpleXPermissionDeniedListener())
        builder.setPermissionDescriptionListener(SimpleXPermissionDescriptionListener())
        builder.setImageEngine { context, url, imageView ->
            Glide.with(context).load(url).into(imageView)
        }
        // requireActivity throws if the fragment is not attached to an activity.
        builder.start(fragment.requireActivity(), fragment, requestCode)
    }
}
