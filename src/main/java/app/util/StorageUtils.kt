package app.util

import android.content.Context
import android.os.Environment
import storage.StorageUtil.SdcardDir
import java.io.File

/** The storage volumes downloads can go to. */
object StorageUtils {
    /**
     * One entry per mounted or known volume, the primary one first: the root of each volume that
     * holds one of the app's external files folders (the folder with its "Android/data/..." tail
     * cut off).
     */
    @JvmStatic
    fun listStoragePaths(context: Context): List<SdcardDir> {
        val result = ArrayList<SdcardDir>()
        for (dir in context.getExternalFilesDirs(null)) {
            if (dir == null) continue
            val root = volumeRoot(dir)
            if (result.any { it.path == root.path }) continue
            val removable = runCatching { Environment.isExternalStorageRemovable(dir) }.getOrDefault(false)
            val mounted = runCatching { Environment.getExternalStorageState(dir) }.getOrNull() == Environment.MEDIA_MOUNTED
            result.add(SdcardDir(root.path, removable, mounted))
        }
        return result
    }

    private fun volumeRoot(dir: File): File {
        val path = dir.absolutePath
        val cut = path.indexOf("/Android/data/")
        return if (cut > 0) File(path.substring(0, cut)) else dir
    }
}
