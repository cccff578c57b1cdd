package com.selrevik.video.util.video

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.tencent.mars.xlog.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Mirrors the download manager's downloads by request id and passes its changes on to the app's
 * listeners (on the manager's thread, the main thread here). It outlives a manager: when the
 * download folder changes, the next manager is attached and its index read anew.
 */
class ExoDownloadTracker {

    interface Listener {
        fun onDownloadsChanged(download: Download, exception: Exception?)
        fun onDownloadsRemoved(download: Download)
    }

    private val listeners = CopyOnWriteArraySet<Listener>()

    /** The manager's downloads by request id, kept in step with its callbacks. */
    val downloads: MutableMap<String, Download> = ConcurrentHashMap()

    private val managerListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            downloads[download.request.id] = download
            listeners.forEach { it.onDownloadsChanged(download, finalException) }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            downloads.remove(download.request.id)
            listeners.forEach { it.onDownloadsRemoved(download) }
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun attach(downloadManager: DownloadManager) {
        downloads.clear()
        downloadManager.addListener(managerListener)
        try {
            downloadManager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    downloads[cursor.download.request.id] = cursor.download
                }
            }
        } catch (e: Exception) {
            Log.printErrStackTrace("ExoDownloadTracker", e, "failed to read the download index")
        }
    }
}
