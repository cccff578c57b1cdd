package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import app.store.SettingStore
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The download cache and where it lives. Downloads go to a folder on the storage the user chose
 * (SettingStore "download_sdcard", the external storage root by default). Cache keys ignore the
 * parameters the player adds to a play URL, and a URL's "uk" parameter, when present, is its key.
 */
object ExoComponentProvider {
    /** The folder, under the chosen storage, that holds the download cache. */
    const val DOWNLOAD_CONTENT_DIRECTORY = "video_downloads"

    /** Query parameters the app adds to a play URL for its own use; they are not part of a key. */
    private val LOCAL_PARAMS = setOf("offline", "ep_info", "s_info", "update_media_manifest", "m3u8_type")

    @Volatile
    private var currentDirectory: File? = null
    private var databaseProvider: DatabaseProvider? = null
    private var downloadCache: Cache? = null
    private var cacheDirectory: File? = null

    @Synchronized
    fun getDatabaseProvider(context: Context): DatabaseProvider =
        databaseProvider ?: StandaloneDatabaseProvider(context.applicationContext).also { databaseProvider = it }

    /** The storage downloads go to: the chosen one, read from the settings on first use. */
    fun getDownloadDirectories(): List<File> {
        val dir = currentDirectory ?: SettingStore.getDownloadSdcard()?.let { File(it.path) }?.also { currentDirectory = it }
        return listOfNotNull(dir)
    }

    /**
     * Later downloads go to [dir]. A cache open on another folder is released, so the next
     * [getDownloadCache] opens the new one; ExoDownloadService builds its manager on it again.
     */
    fun setCurrentDownloadDirectory(dir: File) {
        currentDirectory = dir
        val moved = synchronized(this) { cacheDirectory != null && cacheDirectory != File(dir, DOWNLOAD_CONTENT_DIRECTORY) }
        if (!moved) return
        ExoDownloadService.release()
        synchronized(this) {
            downloadCache?.release()
            downloadCache = null
            cacheDirectory = null
        }
    }

    /** The download cache in the current folder, or null when there is no folder or it can't be made. */
    @Synchronized
    fun getDownloadCache(context: Context): Cache? {
        downloadCache?.let { return it }
        val root = getDownloadDirectories().firstOrNull() ?: return null
        val dir = File(root, DOWNLOAD_CONTENT_DIRECTORY)
        if (!dir.isDirectory && !dir.mkdirs()) return null
        return SimpleCache(dir, NoOpCacheEvictor(), getDatabaseProvider(context)).also {
            downloadCache = it
            cacheDirectory = dir
        }
    }

    fun buildCacheKey(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)
        if (uri.isOpaque) return url
        val uk = uri.getQueryParameter("uk")
        if (!uk.isNullOrEmpty()) return uk
        if (uri.queryParameterNames.none { it in LOCAL_PARAMS }) return url
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name in LOCAL_PARAMS) continue
            for (value in uri.getQueryParameters(name)) builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    /** Drops what the cache holds for [url], e.g. after the server refused it. */
    fun clearPlayCache(context: Context, url: String) {
        val cache = getDownloadCache(context) ?: return
        cache.removeResource(buildCacheKey(url))
    }
}
