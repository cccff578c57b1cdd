/*
 * Routes clicks on the episode download screen to an action chosen by kind. Kind 0 navigates up,
 * and kinds 1 and 2 enter and leave selection mode. Kind 3 asks to clear downloads, and kind 4
 * asks to stop and delete the selected episodes. Kind 5 toggles select-all, and any other kind
 * pauses or resumes the whole series. Every destructive action goes through a ConfirmDialog shown
 * on the fragment's child fragment manager, with the work passed in as onConfirm.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.view.dialog.ConfirmDialog
import download.DownloadRepository
import download.SeriesDownloader
import toast.ToastUtils

class EpisodeDownloadClickListener(private val fragment: EpisodeDownloadFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> this.fragment.findNavController()
                .navigateUp()
            1 -> {
                // The adapter's select mode and the binding's edit mode are always set to the same
                // value, so the list and the toolbar stay in step.
                this.fragment.adapter.setSelectMode(true)
                this.fragment.binding.setEditMode(true)
            }
            2 -> {
                this.fragment.adapter.setSelectMode(false)
                this.fragment.binding.setEditMode(false)
            }
            3 -> ConfirmDialog(
                this.fragment.resources.getString(R.string.clear_download),
                onConfirm = EpisodeDataSubmit(fragment)
            ).show(fragment.childFragmentManager, null)
            4 -> {
                val selectData: List<Episode> = this.fragment.adapter.getSelectedItems()
                // An empty selection only shows a toast asking for at least one item, and no
                // dialog opens.
                if (selectData.size == 0) {
                    ToastUtils.showText(
                        "请至少选择一个数据"
                    )
                } else {
                    // The selection is copied into a new ArrayList, so EpisodeIdsSubmit holds its
                    // own list rather than the one the adapter returned.
                    val episodes: ArrayList<Episode> = ArrayList<Episode>()
                    for (episode in selectData) {
                        episodes.add(episode)
                    }
                    ConfirmDialog(
                        "是否停止并删除当前下载的剧集？",
                        onConfirm = EpisodeIdsSubmit(fragment, episodes)
                    ).show(fragment.childFragmentManager, null)
                }
            }
            // With a partial selection, for example 2 of 5 items, this selects all; only a full
            // selection is cleared.
            5 -> if (this.fragment.adapter.isAllSelected()) {
                this.fragment.adapter.clearSelection()
            } else {
                this.fragment.adapter.selectAll()
            }
            else -> {
                val series: Series = this.fragment.mSeries
                // One series-wide check picks the direction for every episode: if the series
                // reports downloading, all episodes are paused; otherwise all are resumed.
                if (SeriesDownloader.instance.getSeriesProgress(series).state.isDownloading()) {
                    val episodeDownloads = DownloadRepository.instance.getEpisodes(series)
                    val it: Iterator<*> = episodeDownloads.iterator()
                    while (it.hasNext()) {
                        // The iterator is untyped, so each element is cast, and a non-Episode
                        // element would throw ClassCastException.
                        val episode = it.next() as Episode
                        SeriesDownloader.instance.pauseEpisode(episode, series)
                    }
                } else {
                    val episodeDownloads = DownloadRepository.instance.getEpisodes(series)
                    val it: Iterator<*> = episodeDownloads.iterator()
                    while (it.hasNext()) {
                        val episode = it.next() as Episode
                        SeriesDownloader.instance.resumeEpisode(episode, series)
                    }
                }
                // Progress is refreshed once, after the whole loop, rather than once per episode.
                SeriesDownloader.instance.refreshProgress(true)
            }
        }
    }
}
