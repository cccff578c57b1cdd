/*
 * Shows the series' episodes from [items] as selectable rows. MultipleSelect2Adapter binds each
 * row's check box and click handling, then calls onBindItem here to fill the title and progress
 * line. The host fills items directly, and nothing here notifies the list, so the host must notify
 * after changing it.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadEpBinding
import download.SeriesDownloader

/** The saved episodes of one series, each with its download progress. */
class EpisodeDownloadAdapter(val series: Series) : MultipleSelect2Adapter() {
    val items: MutableList<Episode> = ArrayList()
    val data: MutableList<Episode> get() = items

    class EpisodeView(val binding: ItemDownloadEpBinding) : ItemView(binding.root) {
        override fun checkBox(): CheckBox = binding.checkBox
    }

    override fun itemAt(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    /**
     * Keeps only the Episode values from the base class's position-ordered selection, which drops
     * any null row.
     */
    fun getSelectedItems(): List<Episode> = selectedItemsAt().filterIsInstance<Episode>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView =
        EpisodeView(ItemDownloadEpBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindItem(holder: ItemView, position: Int) {
        val binding = (holder as EpisodeView).binding
        val episode = items[position]
        // The display name wins when set; the episode name is the fallback.
        binding.title.text = episode.displayName ?: episode.episodeName
        // A count of 1 keeps DownloadTexts from adding the episode-total prefix, so an episode row
        // shows only its state.
        binding.info.text = DownloadTexts.of(SeriesDownloader.instance.getEpisodeProgress(episode), 1)
    }
}
