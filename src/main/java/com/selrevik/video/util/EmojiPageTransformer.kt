package com.selrevik.video.util

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Pages of the emoji panel fade as they slide out. */
class EmojiPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - abs(position)
    }
}
