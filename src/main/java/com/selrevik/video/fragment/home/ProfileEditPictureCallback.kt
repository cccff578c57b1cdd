package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import util.StringUtils

/**
 * PictureSelector result handler that picks up the cropped images, shows the
 * loading dialog and hands each cut path to the profile model.
 */
class ProfileEditPictureCallback(private val editor: ProfileEdit) :
    OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null result does nothing; media without a valid cut path are skipped.
        if (result != null) {
            result.filter { StringUtils.isValid(it.cutPath) }
                .forEach { media ->
                    editor.lifecycleScope.launchWhenCreated {
                        editor.loadingDialog.value.show()
                        ProfileEdit.profileViewModelOf(editor).uploadFile.post(media.cutPath)
                    }
                }
        }
    }

    override fun onCancel() {}
}
