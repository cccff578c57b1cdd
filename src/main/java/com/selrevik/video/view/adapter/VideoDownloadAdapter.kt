/*
 * Lists the downloaded series as selectable rows and holds DownloadTexts, which the episode list
 * shares. MultipleSelect2Adapter binds the check box and clicks, then onBindItem asks
 * SeriesDownloader for the series' progress and writes the title and progress line. The host fills
 * dataList directly and must notify the list itself.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadBinding
import download.SeriesDownloader

/** The downloaded series, each with its episode count and download progress. */
class VideoDownloadAdapter : MultipleSelect2Adapter() {
    val dataList: MutableList<Series> = ArrayList()
    val data: MutableList<Series> get() = dataList

    class SeriesView(val binding: ItemDownloadBinding) : ItemView(binding.root) {
        override fun checkBox(): CheckBox = binding.checkBox
    }

    override fun itemAt(position: Int): Any? = dataList.getOrNull(position)

    override fun getItemCount(): Int = dataList.size

    /**
     * Returns the Series in list order from the selected positions; the base class drops positions
     * past the end.
     */
    fun getSelectedData(): List<Series> = selectedItemsAt().filterIsInstance<Series>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView =
        SeriesView(ItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindItem(holder: ItemView, position: Int) {
        val binding = (holder as SeriesView).binding
        val series = dataList[position]
        binding.title.text = series.showTitle
        val progress = SeriesDownloader.instance.getSeriesProgress(series)
        // The episode total is the size of plays, or the downloader's task count when plays is
        // null. An empty plays list gives 0, so no prefix.
        binding.info.text = DownloadTexts.of(progress, series.plays?.size ?: progress.taskCount)
    }
}

/** The progress line of a download row. */
internal object DownloadTexts {
    /**
     * Picks one fixed label per status, checked in this order: completed, in progress, stopped,
     * failed, else waiting. Only the in-progress label adds the whole percentage (42.7 shows as
     * 42) and the formatted speed, times 1000, per second.
     */
    fun of(progress: download.DownloadProgress, count: Int): String {
        val state = progress.status
        val text = when {
            state.isCompleted() -> "已完成"
            state.isInProgress() -> "下载中 ${progress.percentage.toInt()}% ${format.SizeUtils.formatSize(progress.speed * 1000)}/s"
            state.isStopped() -> "已暂停"
            state.isFailed() -> "下载失败"
            else -> "等待中"
        }
        // Counts above 1 get an episode-total prefix, so 12 prefixes the label with a 12-episode
        // total. A count of 1, 0 or less shows the label alone.
        return if (count > 1) "共${count}集 $text" else text
    }
}
