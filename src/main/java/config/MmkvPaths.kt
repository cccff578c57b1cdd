package config

import app.AppContextHolder
import java.io.File

/**
 * Where the key-value stores keep their files.
 */
object MmkvPaths {
    val rootDir: String get() = File(AppContextHolder.context.filesDir, "mmkv").absolutePath
}
