package com.selrevik.framework.util

import java.io.File

object FileUtils {
    /** Leaves [dir] as an existing, empty folder. */
    @JvmStatic
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { deleteRecursively(it) }
        dir.mkdirs()
    }

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun delete(file: File): Boolean = !file.exists() || file.delete()

    /** Free bytes on the storage holding [path]; 0 when it can't be read. */
    @JvmStatic
    fun availableSpace(path: String): Long = runCatching { android.os.StatFs(path).availableBytes }.getOrDefault(0L)

    /** Size in bytes of the storage holding [path]; 0 when it can't be read. */
    @JvmStatic
    fun totalSpace(path: String): Long = runCatching { android.os.StatFs(path).totalBytes }.getOrDefault(0L)

    @JvmStatic
    fun getAvailableSize(path: String): Long = availableSpace(path)

    @JvmStatic
    fun getTotalSize(path: String): Long = totalSpace(path)

    /** True when [file] is [dir] or lies inside it. */
    @JvmStatic
    fun contains(dir: File, file: File): Boolean {
        val root = dir.canonicalFile
        var f: File? = file.canonicalFile
        while (f != null) {
            if (f == root) return true
            f = f.parentFile
        }
        return false
    }
}
