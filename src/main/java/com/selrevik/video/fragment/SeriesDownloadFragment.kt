/*
 * Shows the downloaded series in a selectable list, deletes chosen series together with their
 * episodes, and reflects the downloader's overall progress and storage use. onViewCreated wires
 * the adapter and buttons, registers downloadListener with SeriesDownloader, then runs
 * refreshStorageInfo and loadSeries. refreshStorageInfo sets the action bar at once, measures
 * cache and disk space on an IO coroutine, and posts the texts back through handler.
 * binding.isEmpty is recomputed from the adapter's item count after every list change.
 */
package com.selrevik.video.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.ui.callbacks.FragmentCallbacks
import app.ui.callbacks.SeriesDownloadClickListener
import com.selrevik.framework.util.FileUtils
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityVideoDownloadBinding
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.VideoDownloadAdapter
import com.selrevik.video.view.list.FSDividerItemDecoration
import scope.CoroutineScopeFactory
import delegate.viewScopedDisposableLazy
import delegate.viewScopedLazy
import dispatch.AppDispatchers
import download.DownloadRepository
import download.SeriesDownloader
import format.SizeUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SeriesDownloadFragment : HomeStatisticsBaseFragment<ActivityVideoDownloadBinding>(
    R.layout.activity_video_download,
    ActivityVideoDownloadBinding::bind
) {

    /**
     * Builds a new one-entry map on each read, tagging this page for statistics.
     */
    override val statisticsParams: Map<String, String>? get() = mapOf(Pair("page", "DOWNLOAD_SERIES"))

    val adapter: VideoDownloadAdapter by viewScopedLazy { VideoDownloadAdapter() }

    // Listener registered with the downloader; unregistered again when the view scope ends
    val downloadListener by viewScopedDisposableLazy(
        { SeriesDownloader.instance.removeListener(it) }
    ) { SeriesDownloadReloader(this) }

    companion object {
        const val FRAGMENT_INDEX = 0

        /**
         * Static accessor to the binding; the selection listener below reaches the views through
         * it.
         */
        @JvmStatic
        fun bindingOf(fragment: SeriesDownloadFragment): ActivityVideoDownloadBinding {
            return fragment.binding
        }
    }

    /**
     * Deletion runs in a fixed order: downloader state first, then the adapter, then selection and
     * empty state. An empty list still refreshes progress and redraws the adapter.
     */
    fun removeSeries(serialList: List<Series>) {
        val downloader = SeriesDownloader.instance
        for (series in serialList) {
            // Progress entries are keyed by showIdCode, so the series' aggregate progress is
            // dropped before its episodes.
            downloader.seriesProgress.remove(series.showIdCode)
            // Every episode the repository holds for the series is removed through the downloader
            // with false passed.
            for (episode in DownloadRepository.instance.getEpisodes(series)) {
                downloader.removeEpisode(episode, false)
            }
        }
        // Called once after all removals rather than per episode.
        downloader.refreshProgress(true)
        // removeAll matches by equals, so the passed Series must compare equal to the adapter's
        // entries.
        adapter.dataList.removeAll(serialList)
        adapter.notifyDataSetChanged()
        // Clearing selection after the removal keeps it from pointing at rows that no longer
        // exist.
        adapter.clearSelection()
        binding.isEmpty = adapter.itemCount == 0
    }

    /**
     * The info bar shows only while overall progress is not completed. The action button offers
     * "pause all" while downloads run and "start all" otherwise, as its click does.
     */
    fun refreshStorageInfo() {
        SeriesDownloader.instance.totalProgress.also { progress ->
            if (!progress.status.isCompleted) {
                binding.info.visibility = View.VISIBLE
            } else {
                binding.info.visibility = View.GONE
            }
            if (progress.status.isDownloading()) {
                binding.btnAction.setImageResource(R.drawable.ic_pause_to_start_all)
                binding.txtAction.setText(R.string.action_pause_all)
                ImageViewCompat.setImageTintList(
                    binding.btnAction,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), tv.danmaku.ijk.media.exo2.R.color.white)
                    )
                )
                binding.txtAction.setTextColor(
                    resources.getColor(
                        tv.danmaku.ijk.media.exo2.R.color.white
                    )
                )
                binding.info.setBackgroundResource(R.drawable.bg_download_info)
            } else {
                binding.btnAction.setImageResource(R.drawable.ic_start_to_pause_all)
                binding.txtAction.setText(R.string.action_start_all)
                ImageViewCompat.setImageTintList(
                    binding.btnAction,
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.actionColor))
                )
                binding.txtAction.setTextColor(resources.getColor(R.color.actionColor))
                binding.info.setBackgroundResource(R.drawable.bg_download_info_pause)
            }

            // Taken before launching because requireContext throws once the fragment is detached,
            // while the application context stays usable from the coroutine.
            val appContext = requireContext().applicationContext
            CoroutineScopeFactory.create(AppDispatchers.IO).launch {
                // With no download cache the used size counts as 0 bytes.
                val downloadUsed = ExoComponentProvider.getDownloadCache(appContext)?.cacheSpace ?: 0L
                // The first download directory is measured; with none, the app's files directory
                // is used instead.
                val storagePath = ExoComponentProvider.getDownloadDirectories().firstOrNull()?.absolutePath
                    ?: appContext.filesDir.absolutePath
                // Free and total space are read for the volume holding storagePath.
                val storageFree = FileUtils.availableSpace(storagePath)
                val storageTotal = FileUtils.totalSpace(storagePath)
                // All three sizes are formatted on the IO thread; only the finished strings go to
                // the UI.
                val usedText = Ref.ObjectRef<String>()
                usedText.element = SizeUtils.formatSize(downloadUsed)
                val freeText = Ref.ObjectRef<String>()
                freeText.element = SizeUtils.formatSize(storageFree)
                val totalText = Ref.ObjectRef<String>()
                totalText.element = SizeUtils.formatSize(storageTotal)
                // The view check skips the text update when the view has been destroyed while
                // sizes were being read.
                handler.post {
                    if (view != null) {
                        SeriesSpaceTextUpdater(this@SeriesDownloadFragment, usedText, freeText, totalText).run()
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list with the repository's current series rather than merging.
     */
    fun loadSeries() {
        val series = DownloadRepository.instance.getSeriesList()
        adapter.dataList.clear()
        adapter.dataList.addAll(series)
        adapter.notifyDataSetChanged()
        binding.isEmpty = adapter.itemCount == 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnClickListener(SeriesDownloadClickListener(this, 0))
        // Set unconditionally here; only isEmpty follows the list contents.
        binding.hasFiles = true
        // Paired with the removeListener call in downloadListener's disposer, so registration
        // lasts one view lifetime.
        SeriesDownloader.instance.addListener(downloadListener)
        binding.list.addItemDecoration(FSDividerItemDecoration(requireContext()))
        binding.list.adapter = adapter
        // Both callbacks set the button label from adapter.isAllSelected, not from the callback
        // argument.
        adapter.selectionListener = object : MultipleSelect2Adapter.SelectionListener {
            override fun onSelectionChanged(isAllSelected: Boolean) {
                if (adapter.isAllSelected) {
                    bindingOf(this@SeriesDownloadFragment).btnSelectAll.text =
                        getString(R.string.fm_unselect_all)
                } else {
                    bindingOf(this@SeriesDownloadFragment).btnSelectAll.text =
                        getString(R.string.fm_select_all)
                }
            }

            override fun onSelectionCleared() {
                if (adapter.isAllSelected) {
                    bindingOf(this@SeriesDownloadFragment).btnSelectAll.text =
                        getString(R.string.fm_unselect_all)
                } else {
                    bindingOf(this@SeriesDownloadFragment).btnSelectAll.text =
                        getString(R.string.fm_select_all)
                }
            }
        }
        binding.btnCancel.setOnClickListener(SeriesDownloadClickListener(this, 2))
        binding.btnEdit.setOnClickListener(SeriesDownloadClickListener(this, 1))
        binding.btnDelete.setOnClickListener(SeriesDownloadClickListener(this, 3))
        binding.btnStartAll.setOnClickListener(SeriesDownloadClickListener(this, 4))
        binding.btnSelectAll.setOnClickListener(SeriesDownloadClickListener(this, 5))
        binding.info.setOnClickListener(SeriesDownloadClickListener(this, 6))

        adapter.setClickListener(FragmentCallbacks(this))
        // Progress UI is set before the list is filled; both read shared singletons, not each
        // other's results.
        refreshStorageInfo()
        loadSeries()

    }
}
