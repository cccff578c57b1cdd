package common

import app.AppContextHolder
import java.io.File

/**
 * Where the log appender writes its files and crash reports.
 */
object SurfaceBinder {
    val xlogDir: String get() = File(AppContextHolder.context.filesDir, "xlog").absolutePath
    val crashDir: String get() = File(AppContextHolder.context.filesDir, "crash").absolutePath
}
