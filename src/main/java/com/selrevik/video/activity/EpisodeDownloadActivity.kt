/*
 * Shows the episodes of one downloaded series, taken from DownloadManager and EpisodeStore, and
 * lets the user open, start, pause or delete them one at a time or in bulk. onCreate reads the
 * series id from saved state or the launch intent and finishes if the id or the series is missing.
 * It then connects the adapter's click, long-click and selection callbacks to DownloadController
 * and to the edit-mode buttons. DownloadManager holds the shared download state: every change goes
 * through its pause, start or delete calls, followed by notifyChanged. A DownloadObserver is
 * registered with it in onCreate and removed in onDestroy. reloadEpisodes rebuilds the adapter
 * list and must only run after series is set.
 */
package com.selrevik.video.activity

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.selrevik.video.FSBaseActivity
import com.selrevik.video.R
import com.selrevik.video.activity.detail.MovieRoomActivity
import com.selrevik.video.databinding.ActivityEpisodeDownloadBinding
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.EpisodeDownloadAdapter
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.list.FSDividerItemDecoration

import app.core.video.service.download.task.DownloadManager
import app.core.video.service.download.task.EpisodeStore
import app.core.video.ui.DownloadObserver
import app.core.video.ui.download.ConfirmedDownloadTask
import app.core.video.ui.download.DownloadController
import app.core.video.ui.download.DownloadTask
import app.core.video.ui.download.TaskConfirmListener
import g.g.a.d.c.m.s.AppHelpers

class EpisodeDownloadActivity : FSBaseActivity() {

    /**
     * Survives recreation through onSaveInstanceState; when it is null, onCreate finishes the
     * activity before any view wiring happens.
     */
    private var seriesId: String? = null
    private var series: Series? = null

    private val binding by lazy { inflateLayout(R.layout.activity_episode_download) as ActivityEpisodeDownloadBinding }
    /**
     * The lazy adapter captures series on first access, which is in onCreate after findSeries has
     * succeeded; touching the adapter before that lookup would build it with a null series.
     */
    private val adapter by lazy { EpisodeDownloadAdapter(series) }
    private val downloadController by lazy { DownloadController(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved id takes priority over the intent extra, so a recreated activity keeps the
        // series it was showing.
        seriesId = if (savedInstanceState != null) {
            savedInstanceState.getString(ARG_SERIES_ID_CODE)
        } else {
            intent.getStringExtra(ARG_SERIES_ID_CODE)
        }
        if (seriesId == null) {
            finish()
            return
        }

        // Every later series!! relies on this lookup succeeding, because onCreate returns early
        // when it does not.
        series = DownloadManager.instance.findSeries(seriesId!!)
        if (series == null) {
            finish()
            return
        }

        binding.back.setOnClickListener { onBackClicked() }
        binding.title.text = series!!.showTitle

        binding.setEditable(true)

        DownloadManager.instance.addListener(dataObserver)

        binding.recyclerView.addItemDecoration(FSDividerItemDecoration(this))
        binding.recyclerView.adapter = adapter

        adapter.setClickListener { onEpisodeClicked(it) }
        adapter.setLongClickListener { onEpisodeLongClicked(it) }
        // Both callbacks set the same label, so the button always reflects whether every row is
        // selected, whether the change came from one row or from a reset.
        adapter.selectListener = object : MultipleSelect2Adapter.OnSelectListener {
            override fun onSelectionChanged(selected: Boolean) {
                if (adapter.isAllSelected())
                    binding.selectAll.text= getString(R.string.button_download_selected_all)
                else
                    binding.selectAll.text= getString(R.string.download)
            }

            override fun onSelectionReset() {
                if (adapter.isAllSelected())
                    binding.selectAll.text= getString(R.string.button_download_selected_all)
                else
                    binding.selectAll.text= getString(R.string.download)
            }
        }

        binding.edit.setOnClickListener { onSelectAllClicked() }
        binding.cancel.setOnClickListener { onDeselectAllClicked() }
        binding.clear.setOnClickListener { onClearClicked() }
        binding.delete.setOnClickListener { onDeleteClicked() }
        binding.selectAll.setOnClickListener { onDownloadSelectedClicked() }
        binding.allAction.setOnClickListener { onToggleAllClicked() }

        reloadEpisodes()
        updateButtons()
    }

    override fun onDestroy() {
        super.onDestroy()

        DownloadManager.instance.removeListener(dataObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(ARG_SERIES_ID_CODE, seriesId)
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onEpisodeClicked(episode: Episode) {
        // Finished episodes open the player; all others go to the controller. Its callback's
        // rebuild flag chooses between a full reload from EpisodeStore and a plain redraw.
        if (DownloadManager.instance.getEpisodeState(episode).status.isFinished()) {
            MovieRoomActivity.launchWithEpisode(
                    series!!.showIdCode,
                    episode,
                    EpisodeDownloadActivity::class.java.simpleName,
            )
        } else {
            downloadController.handleClick(episode, series!!) { _, rebuild ->
                if (rebuild) {
                    reloadEpisodes()
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onEpisodeLongClicked(episode: Episode): Boolean {
        // Always redraws and reloads first when rebuild is true; the trailing Unit gives the
        // lambda the Unit return type the download tasks expect.
        val rebuildFunc = { _: Boolean, rebuild: Boolean ->
            if (rebuild) {
                reloadEpisodes()
            }
            adapter.notifyDataSetChanged()
            Unit
        }
        val job = DownloadManager.instance.getEpisodeState(episode)
        // With no else branch, a status that matches none of these cases does nothing, yet the
        // long-click is still consumed by returning true.
        when {
            // Without a usable network the user is asked before downloading
            job.status.isPaused() || job.status.isFailed() -> if (!downloadController.runOnWifi(
                            DownloadTask(episode, series!!, rebuildFunc)
                    )) {
                // Reached only when runOnWifi returns false; the same episode, series and callback
                // are wrapped for the confirmation dialog, which runs the task if the user
                // continues.
                val confirmParams = ConfirmedDownloadTask(episode, series!!, rebuildFunc)
                ConfirmDialog(
                        R.string.dialog_title_confirm_download,
                        R.string.dialog_message_confirm_download_mobile_network,
                        R.string.dialog_button_continue_download,
                                TaskConfirmListener(confirmParams)
                ).show(downloadController.activity.supportFragmentManager, "wifi_confirm")
            }
            job.status.isDownloading() -> downloadController.handleDownloading(episode, series!!, job, rebuildFunc)
            job.status.isFinished() -> downloadController.handleFinished(episode, rebuildFunc)
        }
        return true
    }

    private fun onSelectAllClicked() {
        // The adapter and the binding keep separate edit flags, so both must be switched together
        // or the rows and the toolbar disagree.
        adapter.setEditing(true)
        binding.setEditing(true)
    }

    private fun onDeselectAllClicked() {
        adapter.setEditing(false)
        binding.setEditing(false)
    }

    private fun onClearClicked() {
        // Passes adapter.data, so every episode currently listed is deleted once the dialog is
        // confirmed.
        ConfirmDialog(
                resources.getString(R.string.clear_download),
                onResume = {
                    val episodes = adapter.data
                    removeEpisodes(episodes)
                }
        ).show(supportFragmentManager, null)
    }

    private fun onDeleteClicked() {
        val selectedEpisodes = adapter.selectedItems()
        if (selectedEpisodes.isEmpty()) {
            AppHelpers.f1("请至少选择一个数据")
            return
        } else {
            // Copies the selection into a new list so that the set is fixed when the delete button
            // is clicked, even if the selection changes before confirmation.
            val list = mutableListOf<Episode>().apply {
                for (selectedEpisode in selectedEpisodes) {
                    add(selectedEpisode)
                }
            }
            ConfirmDialog(
                    "是否停止并删除当前下载的剧集？",
                    onResume = {
                        removeEpisodes(list)
                        adapter.unselectAll()
                    }
            ).show(supportFragmentManager, null)
        }

    }

    private fun onDownloadSelectedClicked() {
        // Toggles the selection: if all rows are selected they are all cleared, otherwise the
        // remaining ones are added.
        if (adapter.isAllSelected()) {
            adapter.unselectAll()
        } else {
            adapter.selectAll()
        }
    }

    // Pauses every episode of the series while it is downloading, otherwise starts them all
    private fun onToggleAllClicked() {
        val jobStore = DownloadManager.instance
        val currentSeries = series!!
        // The series-wide status decides the direction; for example, a series reported as
        // downloading pauses every stored episode, including ones already finished.
        if (jobStore.getSeriesState(currentSeries).status.isDownloading()) {
            for (episode in EpisodeStore.instance.getEpisodes(currentSeries)) {
                jobStore.pause(episode, currentSeries)
            }
        } else {
            for (episode in EpisodeStore.instance.getEpisodes(currentSeries)) {
                jobStore.start(episode, currentSeries)
            }
        }
        // A single notifyChanged after the loop tells listeners that the series changed.
        jobStore.notifyChanged(true)
    }

    private fun removeEpisodes(episodes: List<Episode>) {
        val jobStore = DownloadManager.instance
        for (episode in episodes) {
            jobStore.delete(episode, false)
        }
        // Called once after all deletions rather than once per episode.
        jobStore.notifyChanged(true)
    }

    /**
     * Created on first access, which is the addListener call in onCreate; onDestroy removes this
     * same instance.
     */
    private val dataObserver by lazy { DownloadObserver(this) }

    /**
     * For example, a series with three episodes that is not finished and is downloading shows the
     * bar with the pause icon and the all_stop label. When its count is zero or its status is
     * finished, the bar is hidden.
     */
    private fun updateButtons() {
        val jobStats = DownloadManager.instance.getSeriesState(series!!)
        if (!jobStats.status.isFinished() && jobStats.count > 0) {
            binding.allAction.visibility = View.VISIBLE
        } else {
            binding.allAction.visibility = View.GONE
        }

        if (!jobStats.status.isDownloading()) {
            binding.allActionIcon.setImageResource(R.mipmap.kaishi_khzt)
            binding.allActionText.setText(R.string.all_start)
        } else {
            binding.allActionIcon.setImageResource(R.mipmap.zanting_khzt)
            binding.allActionText.setText(R.string.all_stop)
        }
    }

    private fun reloadEpisodes() {
        // Guards against a null series, although onCreate only reaches this call with a non-null
        // one.
        if (series != null) {
            val episodes = EpisodeStore.instance.getEpisodes(series!!)
            // Sorts by seq, so episodes stored as 3, 1, 2 are listed as 1, 2, 3.
            val sortedEpisodes = episodes.sortedBy { it.seq }
            // The adapter's own list is cleared and refilled in place rather than replaced, so the
            // adapter keeps the same list object.
            adapter.data.clear()
            adapter.data.addAll(sortedEpisodes)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val ARG_SERIES_ID_CODE = "seriesIdCode"

        /**
         * Builds a PendingIntent aimed at HomeActivity. The series id travels inside extra_bundle
         * under the same key this activity reads, along with this activity's component and a page
         * index.
         */
        fun createPendingIntent(context: Context, seriesId: String): PendingIntent {
            val extra = Bundle().apply { putString(ARG_SERIES_ID_CODE, seriesId) }
            val intent = Intent().apply {
                setClass(context.applicationContext, HomeActivity::class.java)
                // The per-series data URI makes the intents unequal under Intent.filterEquals, so
                // each series gets its own PendingIntent despite the shared request code 0.
                data = Uri.parse("videoapp://series/$seriesId")
                putExtra("extra_bundle", extra)
                putExtra("extra_component", ComponentName(context, EpisodeDownloadActivity::class.java))
                putExtra("extra_page", 1)
            }
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
            // instead of keeping the old ones.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

}
