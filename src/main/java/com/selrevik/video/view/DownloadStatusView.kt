/*
 * Shows an episode's download state as text, read from the shared SeriesDownloader instance each
 * time bind is called. The view keeps no state of its own, so it changes only when it is bound
 * again.
 */
package com.selrevik.video.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selrevik.video.bean.parcel.Episode
import download.SeriesDownloader

/** The download state of an episode in the download sheet; empty while it is not downloaded. */
class DownloadStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun bind(episode: Episode) {
        val downloader = SeriesDownloader.instance
        if (!downloader.isSaved(episode)) {
            text = ""
            return
        }
        val progress = downloader.getEpisodeProgress(episode)
        val state = downloader.getEpisodeState(episode)
        text = when {
            // The checks run in order, so completed wins over any other state. A state matching
            // none of them shows the waiting text.
            state.isCompleted() -> "已下载"
            // toInt truncates the percentage, so 99.9 shows as 99%.
            state.isInProgress() -> "下载中 ${progress.percentage.toInt()}%"
            state.isStopped() -> "已暂停"
            state.isFailed() -> "下载失败"
            else -> "等待中"
        }
    }
}
