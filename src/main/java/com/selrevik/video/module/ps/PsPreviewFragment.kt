package com.selrevik.video.module.ps

import com.luck.picture.lib.PictureSelectorPreviewFragment

/** The app's own preview page of the picture selector, shown in place of the library's. */
class PsPreviewFragment : PictureSelectorPreviewFragment()
