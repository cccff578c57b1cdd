/*
 * Holds unrelated stateless helpers: sandbox path resolution, null checks, array concatenation,
 * coroutine exception routing, MediaStore URI detection, a small value lookup, ARGB color blending
 * and a size bound check.
 */
package app.util

import android.content.Context
import android.net.Uri
import com.selrevik.framework.util.FileUtils
import java.io.File
import java.util.Arrays
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import oc.e0_2
import yb.ResultItem

object CommonUtils {
    fun resolveSandboxPath(context: Context, root: String): String {
        val sandboxFilesDir = context.filesDir
        val rootFile = File(root)
        // When FileUtils.contains reports root within filesDir, root is returned unchanged.
        // Otherwise the app's external files directory is built under root; for example, root
        // "/sdcard" gives "/sdcard/Android/data/<packageName>/files".
        if (FileUtils.contains(sandboxFilesDir, rootFile)) {
            return root
        } else {
            val separator = File.separator
            // A separator is added only when missing, so "/sdcard/" and "/sdcard" give the same
            // result.
            val newRoot = if (root.endsWith(separator)) root else "$root$separator"
            return "${newRoot}Android${separator}data$separator${context.packageName}${separator}files"
        }
    }

    /**
     * Returns obj unchanged, or throws NullPointerException with the message "at index N".
     */
    fun requireNonNullAt(obj: Any?, index: Int): Any {
        if (obj == null) {
            throw NullPointerException("at index $index")
        }
        return obj
    }

    fun concatArrays(first: Array<ResultItem>, vararg arrays: Array<ResultItem>): Array<ResultItem> {
        val totalSize = first.size + arrays.sumOf { it.size }
        // copyOf pads the result with nulls up to totalSize, and the loop overwrites them. For
        // example, a first array of size 2 followed by arrays of sizes 3 and 1 gives totalSize 6,
        // with copies at offsets 2 and 5.
        val result = Arrays.copyOf(first, totalSize)
        var offset = first.size
        for (array in arrays) {
            System.arraycopy(array, 0, result, offset, array.size)
            offset += array.size
        }
        return result
    }

    fun <T> firstNonNull(candidate: T?, fallback: T?): T? {
        // candidate is returned when it is non-null. Otherwise fallback is returned, and when both
        // are null requireNonNull throws NullPointerException.
        return candidate ?: Objects.requireNonNull(fallback, "Both parameters are null")
    }

    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        try {
            // A handler element found under CoroutineExceptionHandler's key takes the exception
            // first. Only when it is absent or throws does e0_2.a get it.
            val contextElement = context[CoroutineExceptionHandler]
            if (contextElement != null) {
                contextElement.handleException(context, exception)
                return
            }
        } catch (e: Throwable) {
            // If the handler rethrew the same exception object, that object is passed on
            // unchanged. Otherwise a RuntimeException wraps the handler's failure and keeps the
            // original exception as suppressed.
            var finalException = exception
            if (finalException !== e) {
                val fallbackException = RuntimeException("Exception while trying to handle coroutine exception", e)
                fallbackException.addSuppressed(finalException)
                finalException = fallbackException
            }
            e0_2.a(context, finalException)
            return
        }
        e0_2.a(context, exception)
    }

    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && "content" == uri.scheme && "media" == uri.authority

    fun findMatchingValue(value: Int): Int {
        // Maps a value from 0 to 5 to value + 1, so 3 gives 4; any other value, such as 7 or -1,
        // gives 1.
        val values = intArrayOf(1, 2, 3, 4, 5, 6)
        for (i in 0 until 6) {
            if (values[i] - 1 == value) {
                return values[i]
            }
        }
        return 1
    }

    fun blendColors(ratio: Float, startColor: Int, endColor: Int): Int {
        // Each channel moves from start toward end by ratio, truncated toward zero. For example,
        // ratio 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha at 255 and sets R, G and B each to 0
        // + (255 * 0.5).toInt() = 127, giving 0xFF7F7F7F.
        val startA = startColor ushr 24 and 0xFF
        val startR = startColor ushr 16 and 0xFF
        val startG = startColor ushr 8 and 0xFF
        val startB = startColor and 0xFF

        val endA = endColor ushr 24 and 0xFF
        val endR = endColor ushr 16 and 0xFF
        val endG = endColor ushr 8 and 0xFF
        val endB = endColor and 0xFF

        // shl binds more loosely than +, so each channel's sum is shifted as a whole before the
        // channels are combined with or.
        return (startA + ((endA - startA) * ratio).toInt() shl 24) or
                (startR + ((endR - startR) * ratio).toInt() shl 16) or
                (startG + ((endG - startG) * ratio).toInt() shl 8) or
                (startB + ((endB - startB) * ratio).toInt())
    }

    /**
     * True when width is at most 512, height is at most 384 and neither is Int.MIN_VALUE. For
     * example, 512 x 384 passes and 640 x 384 fails.
     */
    fun isWithinSizeLimit(width: Int, height: Int): Boolean =
        width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384
}
