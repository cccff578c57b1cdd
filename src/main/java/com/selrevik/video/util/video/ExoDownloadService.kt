package com.selrevik.video.util.video

import android.app.Notification
import android.content.Context
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.tencent.mars.xlog.Log

/**
 * Keeps the app running while the download manager works. The one manager downloads into the
 * download cache of [ExoComponentProvider]; it is made on first use and runs without a
 * notification.
 */
class ExoDownloadService : DownloadService(FOREGROUND_NOTIFICATION_ID_NONE) {

    override fun getDownloadManager(): DownloadManager = getDownloadManager(this)!!

    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        throw UnsupportedOperationException("downloads run without a notification")

    companion object {
        private var downloadManager: DownloadManager? = null
        private val downloadTracker = ExoDownloadTracker()

        /** The download manager, or null while there is no download folder to cache into. */
        @JvmStatic
        @Synchronized
        fun getDownloadManager(context: Context): DownloadManager? {
            downloadManager?.let { return it }
            val app = context.applicationContext
            val cache = ExoComponentProvider.getDownloadCache(app) ?: return null
            val dataSourceFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                .setCacheKeyFactory(ExoCacheKeyFactory.get())
            val manager = DownloadManager(
                app,
                DefaultDownloadIndex(ExoComponentProvider.getDatabaseProvider(app)),
                DefaultDownloaderFactory(dataSourceFactory),
            )
            downloadManager = manager
            downloadTracker.attach(manager)
            manager.resumeDownloads()
            try {
                start(app, ExoDownloadService::class.java)
            } catch (e: Exception) {
                // Not allowed while the app is in the background; the manager runs all the same.
                Log.w("ExoDownloadService", "download service not started: $e")
            }
            return manager
        }

        @JvmStatic
        fun getDownloadTracker(context: Context): ExoDownloadTracker? {
            getDownloadManager(context)
            return downloadTracker
        }

        /** Lets the manager go, so that the next [getDownloadManager] builds one on the current cache. */
        @Synchronized
        fun release() {
            val manager = downloadManager
            downloadManager = null
            manager?.release()
        }
    }
}
