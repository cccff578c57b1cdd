/*
 * Replaces the picker's built-in preview with PsPreviewFragment. onPreview builds that fragment
 * and passes it all the preview state from the callback. It then injects the fragment into the
 * host activity under PictureSelectorPreviewFragment.TAG.
 */
package app.picker

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.FragmentInjectManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener
import com.selrevik.video.module.ps.PsPreviewFragment

class PsPreviewInterceptListener : OnPreviewInterceptListener {
    override fun onPreview(
        context: Context, position: Int, totalNum:
        Int, pageSize: Int, bucketId: Long, currentAlbumName: String,
        isBottomPreview: Boolean, source: ArrayList<LocalMedia>, isDisplayCamera: Boolean
    ) {
        val fragment = PsPreviewFragment()
        // An empty Bundle is set before the preview data, so the fragment has a non-null arguments
        // object.
        fragment.setArguments(Bundle())
        fragment.setInternalPreviewData(
            isBottomPreview,
            currentAlbumName,
            isDisplayCamera,
            position,
            totalNum,
            pageSize,
            bucketId,
            source
        )
        // context is cast to FragmentActivity?, so the caller must pass an activity context; any
        // other Context fails the cast.
        FragmentInjectManager.injectFragment(context as FragmentActivity?,
            PictureSelectorPreviewFragment.TAG, fragment
        )
    }
}
