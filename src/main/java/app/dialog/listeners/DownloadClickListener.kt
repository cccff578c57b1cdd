/*
 * Dispatches clicks in an EpDownloadDialog by mode. Modes 0 and 1 toggle selection of the current
 * page, and 2 moves the pager to the page holding the playing episode. Mode 3 starts the download,
 * asking first for long lists, 4 opens the downloads screen, and any other mode opens resolution
 * pickers. Each helper reads all its state from the dialog passed in.
 */
package app.dialog.listeners

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.databinding.FragmentIntroductionBinding
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.ResolutionPickerDiffCallback
import com.selrevik.video.fragment.home.ResolutionPickerDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import app.episode.PlaybackOptionSelectListener

class DownloadClickListener(val dialog: EpDownloadDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> toggleSelection(dialog)
            1 -> toggleSelectionSecondary(dialog)
            2 -> locateCurrentEpisode(dialog)
            3 -> confirmDownload(dialog)
            4 -> openDownloads(dialog)
            else -> switchResolution(dialog)
        }
    }

    companion object {
        private fun toggleSelection(dialog: EpDownloadDialog) { dialog.toggleCurrentPageSelection() }
        private fun toggleSelectionSecondary(dialog: EpDownloadDialog) = dialog.toggleCurrentPageSelection()

        private fun locateCurrentEpisode(dialog: EpDownloadDialog) {
            // Returns without change when nothing is playing. It also returns when the playing
            // episode is not in this dialog's list, because indexOf gives -1 and takeIf turns that
            // into null.
            val current = dialog.playerViewModel.value.currentEpisode.value ?: return
            val index = dialog.episodes.indexOf(current).takeIf { it >= 0 } ?: return
            // 50 episodes per page
            dialog.binding.episodePager.setCurrentItem(index / 50, false)
            // Index 120 selects page 2 (120 / 50) with no page animation, and the tab strip is
            // refreshed to match.
            dialog.binding.tabIndicator.navigator?.notifyDataSetChanged()
            dialog.playerViewModel.value.detailLock.set(0)
        }

        private fun confirmDownload(dialog: EpDownloadDialog) {
            // Lists of 11 or more episodes first show a ConfirmDialog that quotes the count, and
            // its confirm action calls checkAndDownload. Lists of 10 or fewer download at once.
            // The cast requires the owner activity to be a FragmentActivity.
            if (dialog.episodes.size > 10) {
                val confirmDialog = ConfirmDialog("确定要下载${dialog.episodes.size}集视频？", "确定", "取消", ConfirmDownloadAction(dialog), null)
                confirmDialog.show((dialog.ownerActivity as FragmentActivity).supportFragmentManager, "confirm_download")
            } else dialog.checkAndDownload()
        }

        private fun openDownloads(dialog: EpDownloadDialog) {
            // Does nothing unless the owner is MainActivity. The dialog is dismissed before the
            // redirect to the series' showIdCode.
            if (dialog.ownerActivity is MainActivity) {
                dialog.dismiss()
                (dialog.ownerActivity as MainActivity).redirectToDownload(dialog.series.showIdCode, 0)
            }
        }

        private fun switchResolution(dialog: EpDownloadDialog) {
            dialog.binding.statusImage.setImageResource(2114453847)
            // For each tab whose first page is an EpisodeIntroduction with a loaded series, opens
            // a ResolutionPickerDialog.
            if (dialog.ownerActivity is MainActivity) {
                val activity = dialog.ownerActivity as MainActivity
                val apiClient = dialog.selectedResolution
                // Returns early if the main container holds no fragment. Each of its child
                // fragments is then treated as a tab host, and only page 0 of that host is
                // examined.
                val homeFragment = activity.supportFragmentManager.findFragmentById(R.id.mainFragment) ?: return
                val navHostFragment = homeFragment.childFragmentManager
                for (fragment in navHostFragment.fragments ?: return) {
                    val tabFragment = fragment.childFragmentManager
                    val page = activity.findPageFragment(tabFragment, 0) ?: continue
                    if (page is EpisodeIntroduction) {
                        // Tabs whose series has not loaded are skipped. The picker lists the
                        // series' playResolutions, or an empty list when that is null.
                        val series = page.viewModel.series.value ?: continue
                        ResolutionPickerDialog(apiClient, page.requireActivity(),
                            (page.binding as FragmentIntroductionBinding).regionText.text.toString(),
                            series.playResolutions.orEmpty(), ResolutionPickerDiffCallback(),
                            PlaybackOptionSelectListener(apiClient, page, series)
                        ).show()
                    }
                }
            }
        }
    }
}
