package com.facebook.imagepipeline.producers

import android.webkit.MimeTypeMap

/** Media type of a URL, as sent to the renderer with a cast. */
object UrlMimeType {
    @JvmStatic
    fun of(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)?.lowercase()
        return extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: "video/*"
    }
}
