/*
 * Fetches image bytes on the IO dispatcher, decodes them smaller by a power of two toward the
 * target size, and sets the bitmap on the main thread. The Uri overload forwards to the string
 * one. A FrescoView remembers the last url it was asked for, so an older, slower load cannot
 * overwrite a newer one.
 */
package image

import android.graphics.BitmapFactory
import android.graphics.Outline
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.selrevik.video.ui.FrescoView
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import scope.CoroutineScopeFactory
import java.io.File

/**
 * Loads an image (http(s), file or content address) into a view, decoded no larger than
 * width x height (and maxWidth wide); equal corner radii round the view.
 */
object ImageLoader {
    private const val TAG = "ImageLoader"
    private val client by lazy { OkHttpClient() }
    /**
     * The scope runs on the main dispatcher, so the bitmap is set on the UI thread once
     * withContext returns.
     */
    private val scope by lazy { CoroutineScopeFactory.create(AppDispatchers.main) }

    @JvmStatic
    @JvmOverloads
    fun load(
        view: ImageView, uri: Uri, width: Int = 0, height: Int = 0, maxWidth: Float = 0f,
        topLeft: Float = 0f, topRight: Float = 0f, bottomRight: Float = 0f, bottomLeft: Float = 0f,
        scaleType: Int = 0, fadeDuration: Int = 0
    ) = load(view, uri.toString(), width, height, maxWidth, topLeft, topRight, bottomRight, bottomLeft, scaleType, fadeDuration)

    /** scaleType and fadeDuration are the image hierarchy's options; a plain view has neither. */
    @JvmStatic
    @JvmOverloads
    fun load(
        view: ImageView, url: String, width: Int = 0, height: Int = 0, maxWidth: Float = 0f,
        topLeft: Float = 0f, topRight: Float = 0f, bottomRight: Float = 0f, bottomLeft: Float = 0f,
        scaleType: Int = 0, fadeDuration: Int = 0
    ) {
        (view as? FrescoView)?.requestedUri = url
        val radius = topLeft
        // Rounding is applied as a clip outline only when all four radii are equal and positive;
        // mixed radii leave the view unrounded.
        if (radius > 0f && topRight == radius && bottomRight == radius && bottomLeft == radius) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) = outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
            view.clipToOutline = true
        }
        // maxWidth caps the width: a width of 0 or 1200 with maxWidth 800 gives 800, while a width
        // of 600 stays 600.
        val targetWidth = if (maxWidth > 0f && (width <= 0 || width > maxWidth)) maxWidth.toInt() else width
        scope.launch {
            val bitmap = withContext(AppDispatchers.io) {
                // Any read or decode failure is logged and gives null, which leaves the view's
                // current image.
                runCatching {
                    val bytes = read(view, url) ?: return@runCatching null
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                    var sample = 1
                    // Doubles the sample while one more halving still meets the target. For an
                    // image 4000 px wide with a target of 900, the loop stops at sample 4 (1000
                    // px), because 4000/8 = 500 < 900.
                    while ((targetWidth > 0 && bounds.outWidth / (sample * 2) >= targetWidth) ||
                        (height > 0 && bounds.outHeight / (sample * 2) >= height)
                    ) {
                        sample *= 2
                    }
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
                }.onFailure { Log.w(TAG, "load $url failed: $it") }.getOrNull()
            }
            // Drops the bitmap if the view was asked for another url in the meantime; a plain
            // ImageView always takes it.
            if (bitmap != null && ((view as? FrescoView)?.requestedUri ?: url) == url) {
                view.setImageBitmap(bitmap)
            }
        }
    }

    private fun read(view: View, url: String): ByteArray? {
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            "http", "https" -> client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.bytes() else null
            }
            "content", "android.resource" -> view.context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            "file" -> File(uri.path ?: return null).readBytes()
            // A string with no scheme is read as a file path, and only if that file exists.
            null -> File(url).takeIf { it.exists() }?.readBytes()
            else -> null
        }
    }
}
