/*
 * Shows the downloaded episodes of one series, which is chosen by a seriesIdCode taken from saved
 * state or fragment arguments; if that id is empty or unknown to SeriesDownloader, the fragment
 * navigates up. onViewCreated resolves the series, wires the click and selection callbacks,
 * registers cacheListener with SeriesDownloader, then fills the list and updates the download-all
 * bar. updateDownloadState sets the bar synchronously, then measures cache and disk sizes on an IO
 * coroutine and posts the text back through handler. mSeries must be assigned before the adapter
 * is first read, because the adapter's initializer reads mSeries.
 */
package com.selrevik.video.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.navigation.fragment.findNavController
import com.selrevik.framework.util.FileUtils
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityEpisodeDownloadBinding
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.view.adapter.EpisodeDownloadAdapter
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.list.FSDividerItemDecoration
import app.ui.callbacks.EpisodeDownloadClickListener
import app.ui.callbacks.EpisodeSelectListener
import scope.CoroutineScopeFactory
import delegate.fragmentLazy
import delegate.releasableLazy
import dispatch.AppDispatchers
import download.DownloadRepository
import download.SeriesDownloader
import format.SizeUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.upnp.DownloadSettings

class EpisodeDownloadFragment :
    HomeStatisticsBaseFragment<ActivityEpisodeDownloadBinding>(
        R.layout.activity_episode_download,
        ActivityEpisodeDownloadBinding::bind
    ) {

    override val statisticsParams: Map<String, String>?
        get() = mapOf("page" to "DOWNLOAD_EP")

    /**
     * Built on first access from mSeries; reading it before onViewCreated assigns mSeries throws
     * UninitializedPropertyAccessException from the lateinit.
     */
    val adapter by fragmentLazy { EpisodeDownloadAdapter(mSeries) }

    val actionHelper by fragmentLazy { DownloadSettings(requireActivity()) }

    // The listener is removed from the downloader when the lazy value is released
    val cacheListener by releasableLazy({
        SeriesDownloader.instance.removeListener(it)
    }) {
        EpisodeDownloadReloader(this)
    }

    /**
     * Assigned only in onViewCreated, and only after seriesIdCode resolves to a series known to
     * SeriesDownloader.
     */
    lateinit var mSeries: Series
    /**
     * An empty value means no series id; onViewCreated navigates up in that case.
     */
    var seriesIdCode = ""

    /**
     * Calls removeEpisode(it, false) for each given episode, then makes one refreshProgress(true)
     * call for the whole batch and clears the adapter selection; an empty list still refreshes and
     * clears.
     */
    fun addEpisodes(episodes: List<Episode>) {
        val downloader = SeriesDownloader.instance
        episodes.forEach {
            downloader.removeEpisode(it, false)
        }
        downloader.refreshProgress(true)
        adapter.clearSelection()
    }

    /**
     * Sets the download-all bar from the series progress, then fills the storage text
     * asynchronously.
     */
    fun updateDownloadState() {
        // 下载进度
        val state = SeriesDownloader.instance.getSeriesProgress(mSeries)

        // The bar shows only when tasks exist and not all are complete: taskCount 3 with all three
        // complete hides it, and taskCount 0 hides it whatever the state.
        if (!state.downloadState.isAllCompleted() && state.taskCount > 0) {
            binding.llDownloadAll.visibility = View.VISIBLE
        } else {
            binding.llDownloadAll.visibility = View.GONE
        }

        // 如果按钮状态为all pause, 则显示all start
        if (!state.downloadState.isDownloading()) {

            // Start styling uses white icon tint and white text; the pause branch below uses black
            // for both.
            binding.ivDownloadAll.setImageResource(R.drawable.ic_download_all_start)
            binding.tvDownloadAll.setText(R.string.action_download_all_start)
            ImageViewCompat.setImageTintList(
                binding.ivDownloadAll,
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), tv.danmaku.ijk.media.exo2.R.color.white)
                )
            )
            binding.tvDownloadAll.setTextColor(resources.getColor(tv.danmaku.ijk.media.exo2.R.color.white))
            binding.llDownloadAll.setBackgroundResource(R.drawable.bg_download_all_start)
        } else {
            binding.ivDownloadAll.setImageResource(R.drawable.ic_download_all_pause)
            binding.tvDownloadAll.setText(R.string.action_download_all_pause)
            ImageViewCompat.setImageTintList(
                binding.ivDownloadAll,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black))
            )
            binding.tvDownloadAll.setTextColor(resources.getColor(R.color.black))
            binding.llDownloadAll.setBackgroundResource(R.drawable.bg_download_all_pause)
        }

        // The application context is captured here so the coroutine never calls requireContext,
        // which throws once the fragment is detached.
        val appContext = requireContext().applicationContext
        CoroutineScopeFactory.create(AppDispatchers.IO).launch {
            val downloadCache = ExoComponentProvider.getDownloadCache(appContext)
            // A null download cache counts as 0 bytes.
            val cache = downloadCache?.cacheSpace ?: 0L
            val directories = ExoComponentProvider.getDownloadDirectories()
            // Free and total sizes come from the first download directory, or from the app's files
            // directory when none is returned.
            val cacheDirStr = directories.firstOrNull()?.absolutePath
                ?: appContext.filesDir.absolutePath
            val free = FileUtils.getAvailableSize(cacheDirStr)
            val total = FileUtils.getTotalSize(cacheDirStr)
            val cacheText = SizeUtils.formatSize(cache)
            val freeText = SizeUtils.formatSize(free)
            val totalText = SizeUtils.formatSize(total)
            // The view check skips the update when the view was destroyed while the sizes were
            // computed.
            handler.post {
                if (view != null) EpisodeSpaceTextUpdater(this@EpisodeDownloadFragment, Ref.ObjectRef<String>().apply { element = cacheText },
                    Ref.ObjectRef<String>().apply { element = freeText }, Ref.ObjectRef<String>().apply { element = totalText }).run()
            }
        }
    }

    /**
     * Rebuilds the whole list from DownloadRepository, sorted by ascending seq, and redraws every
     * row.
     */
    fun refreshEpisodeList() {
        val episodes =
            DownloadRepository.instance.getDownloadEpisodeList(mSeries)
        adapter.items.clear()
        adapter.items.addAll(episodes.sortedWith(EpisodeSeqComparator()))
        adapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated fragment can resolve the same series without relying on its
        // arguments.
        outState.putString("seriesIdCode", seriesIdCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state takes precedence over the navigation arguments.
        seriesIdCode = if (savedInstanceState != null) {
            savedInstanceState.getString("seriesIdCode") ?: ""
        } else {
            arguments?.getString("seriesIdCode") ?: ""
        }
        if (seriesIdCode.isEmpty()) {
            findNavController().navigateUp()
            return
        }
        // An unknown id returns before any listener or adapter wiring, so cacheListener is not
        // registered for it.
        mSeries = SeriesDownloader.instance.getSeries(seriesIdCode) ?: run {
            findNavController().navigateUp()
            return
        }

        // Every button shares EpisodeDownloadClickListener with this fragment; only the integer
        // passed with it tells the views apart.
        binding.ivBack.setOnClickListener(EpisodeDownloadClickListener(this, 0))
        binding.tvTitle.text = mSeries.showTitle

        binding.setShowStorage(true)

        // Removal from SeriesDownloader happens when releasableLazy releases this value.
        SeriesDownloader.instance.addListener(cacheListener)

        binding.rvEpisodes.addItemDecoration(FSDividerItemDecoration(requireContext()))
        binding.rvEpisodes.adapter = this.adapter
        this.adapter.setClickListener(EpisodeSelectListener(this, 0))
        this.adapter.setLongClickListener(EpisodeSelectListener(this, 1))
        // Both callbacks set the select-all label the same way, from adapter.isAllSelected() after
        // the change.
        this.adapter.selectionListener = object : MultipleSelect2Adapter.SelectionListener {
            override fun onSelectionChanged(selected: Boolean) {
                if (adapter.isAllSelected()) {
                    binding.tvSelectAll.text = getString(R.string.cancel_select_all)
                } else {
                    binding.tvSelectAll.text = getString(R.string.select_all)
                }
            }

            override fun onSelectionCleared() {
                if (adapter.isAllSelected()) {
                    binding.tvSelectAll.text = getString(R.string.cancel_select_all)
                } else {
                    binding.tvSelectAll.text = getString(R.string.select_all)
                }
            }

        }
        binding.tvEdit.setOnClickListener(EpisodeDownloadClickListener(this, 1))
        binding.tvCancel.setOnClickListener(EpisodeDownloadClickListener(this, 2))
        binding.tvDelete.setOnClickListener(EpisodeDownloadClickListener(this, 3))
        binding.tvDone.setOnClickListener(EpisodeDownloadClickListener(this, 4))
        binding.tvSelectAll.setOnClickListener(EpisodeDownloadClickListener(this, 5))
        binding.llDownloadAll.setOnClickListener(EpisodeDownloadClickListener(this, 6))

        // The list is filled before the download state is read, so both reflect the same series.
        refreshEpisodeList()
        updateDownloadState()
    }

    /**
     * Orders episodes by seq, lowest first.
     */
    private class EpisodeSeqComparator : Comparator<Episode> {
        override fun compare(o1: Episode, o2: Episode): Int {
            return compareValues(o1.seq, o2.seq)
        }
    }

}
