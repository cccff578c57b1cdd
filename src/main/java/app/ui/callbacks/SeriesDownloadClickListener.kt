/*
 * One click listener serves the download-series screen, and the integer given at construction
 * picks the action: navigate up, edit mode on or off, confirmed clearing or deletion, select-all
 * toggling, or the pause/resume-all button. Edit mode is switched on the adapter and the binding
 * together so the list and the toolbar agree. Any code above 5 reaches the pause/resume branch.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.R
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.view.dialog.ConfirmDialog
import download.DownloadRepository
import download.ResumeSeriesAction
import download.SeriesDownloader
import toast.ToastUtils
import java.util.ArrayList

class SeriesDownloadClickListener(
    private val owner: SeriesDownloadFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(target: View) {
        when (actionType) {
            0 -> { // back
                owner.findNavController().navigateUp()
            }

            1 -> { // start edit mode
                val adapter = owner.adapter
                adapter.setSelectMode(true)
                val bindingB = owner.binding
                bindingB.setEditMode(true)
            }

            2 -> { // exit edit mode
                val adapter = owner.adapter
                adapter.setSelectMode(false)
                val bindingB = owner.binding
                bindingB.setEditMode(false)
            }

            3 -> { // clear download list (dialog)
                val title = owner.resources.getString(R.string.clear_download)
                ConfirmDialog(title, onConfirm = SeriesDataSubmit(owner)).show(
                    owner.childFragmentManager, null
                )
            }

            4 -> { // delete selected series (dialog)
                val selected = owner.adapter.getSelectedData()
                // With nothing selected, only a toast is shown and no dialog opens.
                if (selected.isEmpty()) {
                    ToastUtils.show("请至少选择一个数据")
                } else {
                    // The selection is copied into a new ArrayList, so later taps in the list do
                    // not change what the confirmed action deletes.
                    ConfirmDialog(
                        "是否停止并删除当前下载的剧集？",
                        onConfirm = SeriesDownloadAction(owner, ArrayList(selected))
                    ).show(owner.childFragmentManager, null)
                }
            }

            5 -> { // toggle select-all / select-none
                val adapter = owner.adapter
                if (adapter.isAllSelected()) {
                    adapter.unselectAll()
                } else {
                    adapter.selectAll()
                }
            }

            else -> { // pause all running downloads, or resume them
                val downloader = SeriesDownloader.instance
                val resume = WifiConfirmTask(owner)
                val state = downloader.totalProgress.state
                // Pausing walks every stored series but touches only those whose own progress is
                // downloading, pausing each of their episodes, then refreshes the totals once.
                // Example: with series A downloading and B paused, only A's episodes get
                // pauseEpisode calls.
                if (state.isDownloading()) {
                    val repo = DownloadRepository.instance
                    val allSeries = repo.getAllSeries()
                    for (series in allSeries) {
                        val seriesProgress = downloader.getSeriesProgress(series)
                        if (seriesProgress.state.isDownloading()) {
                            val repo2 = DownloadRepository.instance
                            val episodes = repo2.getEpisodes(series)
                            for (ep in episodes) {
                                downloader.pauseEpisode(ep, series)
                            }
                        }
                    }
                    downloader.refreshProgress(true)
                } else {
                    // When the total is not downloading, resuming goes to WifiConfirmTask with a
                    // ResumeSeriesAction for the shared downloader, not started here.
                    resume.invoke(ResumeSeriesAction(downloader))
                }
            }
        }
    }
}
