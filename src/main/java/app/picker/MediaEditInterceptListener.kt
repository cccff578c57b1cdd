/*
 * Starts uCrop editing for one picked media item. onStartMediaEdit turns the item's available path
 * into a source Uri and builds a destination JPEG file under outputCropPath. It then applies the
 * shared options and launches the editor for requestCode.
 */
package app.picker

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.utils.DateUtils
import com.yalantis.ucrop.UCrop
import java.io.File

class MediaEditInterceptListener(
    val outputCropPath: String,
    val options: UCrop.Options
) : OnMediaEditInterceptListener {
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        val currentEditPath = currentLocalMedia.availablePath
        // Content URIs are parsed as they stand, and any other path is treated as a file on disk.
        val inputUri =
            if (PictureMimeType.isContent(currentEditPath)) Uri.parse(currentEditPath) else Uri.fromFile(
                File(currentEditPath)
            )
        // Each edit gets a new file name made from the prefix CROP_, a name from
        // DateUtils.getCreateFileName and the .jpeg extension.
        val destinationUri =
            Uri.fromFile(File(outputCropPath, DateUtils.getCreateFileName("CROP_") + ".jpeg"))
        val uCrop = UCrop.of(inputUri, destinationUri)
        // This changes the options object held by the listener, so the same instance passed to the
        // constructor shows bottom controls from then on.
        options.setHideBottomControls(false)
        uCrop.withOptions(options)
        uCrop.startEdit(fragment.requireActivity(), fragment, requestCode)
    }

}
