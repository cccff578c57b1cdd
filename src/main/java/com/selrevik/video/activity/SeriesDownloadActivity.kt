/*
 * Lists downloaded series, opens a series' episodes, deletes selected series or all of them, and
 * pauses or resumes every download from one toggle. onCreate wires the views and registers a state
 * listener with the shared Downloader, which onDestroy removes again. It then sets the toggle and
 * fills the list from DownloadStore. Deletions pass through a confirmation dialog into
 * removeSeries, which updates the Downloader first, then the adapter, then the empty view.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.video.core.data.offline.download.DownloadStore
import app.video.core.data.offline.download.Downloader
import app.video.core.data.offline.download.ResumeAllCallback
import app.video.core.ui.DownloadStateListener
import app.video.core.ui.ResumeTask
import app.video.core.ui.network.NetworkPolicy
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.R
import com.selrevik.video.databinding.ActivityVideoDownloadBinding
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import com.selrevik.video.view.adapter.VideoDownloadAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.list.FSDividerItemDecoration
import g.g.a.d.c.m.s.AppHelpers

open class SeriesDownloadActivity : FSBaseActivity() {

    /**
     * The first access inflates the layout and sets it as the content view. Here that first access
     * happens in onCreate, after super.onCreate.
     */
    val binding by lazy {
        bindContentView(R.layout.activity_video_download) as ActivityVideoDownloadBinding
    }

    val adapter by lazy {
        VideoDownloadAdapter()
    }

    /**
     * The lazy delegate yields one instance, so onCreate adds and onDestroy removes the same
     * object.
     */
    private val listener by lazy {
        DownloadStateListener(this)
    }

    /**
     * A finished state hides the toggle. Otherwise the toggle offers pause while downloading and
     * resume in any other state.
     */
    fun updateControls() {
        if (Downloader.instance.sharedModel.state.isFinished()) {
            binding.toggleAllLayout.visibility = View.GONE
        } else {
            binding.toggleAllLayout.visibility = View.VISIBLE
        }

        if (Downloader.instance.sharedModel.state.isDownloading()) {
            binding.toggleAllIcon.setImageResource(R.drawable.ic_file_download_pause_24dp)
            binding.toggleAllText.setText(R.string.download_pause_action)
        } else {
            binding.toggleAllIcon.setImageResource(R.drawable.ic_file_download_resume_24dp)
            binding.toggleAllText.setText(R.string.download_resume_action)
        }
    }

    /**
     * Drops each series' state entry keyed by showIdCode and deletes every stored episode. It
     * sends one state notification for the whole batch, then removes the rows and refreshes the
     * empty view. An empty list still notifies and refreshes.
     */
    open fun removeSeries(idCodes: List<Series>) {
        val downloader = Downloader.instance
        for (series in idCodes) {
            downloader.seriesStates.remove(series.showIdCode)
            for (episode in DownloadStore.instance.queryEpisodes(series)) {
                downloader.deleteEpisode(episode, false)
            }
        }
        downloader.notifyStateChanged(true)
        adapter.data.removeAll(idCodes)
        adapter.notifyDataSetChanged()
        binding.setEmpty(adapter.itemCount == 0)
    }

    /**
     * Clears the list before adding, so calling this again never duplicates rows.
     */
    fun loadSeries() {
        val seriesDownloads = DownloadStore.instance.querySeries()
        adapter.data.clear()
        adapter.data.addAll(seriesDownloads)
        adapter.notifyDataSetChanged()
        binding.setEmpty(adapter.itemCount == 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.backButton.setOnClickListener { handleBack(it) }
        binding.setEditable(true)
        Downloader.instance.addListener(listener)
        binding.recyclerView.addItemDecoration(FSDividerItemDecoration(this))
        binding.recyclerView.adapter = adapter // Set the adapter to display the downloads
        adapter.selectListener = object : MultipleSelect2Adapter.SelectListener {
            // Both callbacks apply one rule: the button reads select none once every item is
            // selected, and select all otherwise.
            override fun onItemSelectChanged(selected: Boolean) {
                if (adapter.isAllSelected()) {
                    binding.selectAllButton.text = getString(R.string.download_select_none)
                } else {
                    binding.selectAllButton.text = getString(R.string.download_select_all)
                }
            }

            override fun onSelectAllChanged() {
                if (adapter.isAllSelected()) {
                    binding.selectAllButton.text = getString(R.string.download_select_none)
                } else {
                    binding.selectAllButton.text = getString(R.string.download_select_all)
                }
            }
        }

        // Edit turns on select mode and the editing layout; cancel turns both off.
        binding.editButton.setOnClickListener { selectAll(it) }
        binding.cancelButton.setOnClickListener { deselectAll(it) }
        binding.clearButton.setOnClickListener { confirmClear(it) }
        binding.deleteButton.setOnClickListener { confirmDelete(it) }
        binding.selectAllButton.setOnClickListener { toggleSelection(it) }
        binding.toggleAllLayout.setOnClickListener { resumeAll(it) }

        adapter.setClickListener { seriesDownload -> // 处理点击事件，例如导航到其他页面
            openEpisodes(seriesDownload)
        }
        updateControls()
        loadSeries()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in onCreate, so the shared Downloader stops calling into this
        // finished activity.
        Downloader.instance.removeListener(listener)
    }

    private fun handleBack(v: View) {
        finish()
    }

    private fun selectAll(v: View) {
        adapter.setSelectMode(true)
        binding.setEditing(true)
    }

    private fun deselectAll(v: View) {
        adapter.setSelectMode(false)
        binding.setEditing(false)
    }

    private fun confirmClear(v: View) {
        val message = resources.getString(R.string.clear_download)
        // Receives the adapter's full data list, so every listed series is removed.
        ConfirmDialog(message,
            onPositive = { removeSeries(adapter.data) }
        ).show(supportFragmentManager, null)
    }

    private fun confirmDelete(v: View) {
        val list = adapter.getSelectedData()
        // With nothing selected, a message is shown and no dialog opens.
        if (list.size == 0) {
            AppHelpers.f1("请至少选择一个数据")
            return
        }
        // The selection is copied when Delete is tapped. The dialog later deletes exactly these
        // series, then clears the selection.
        val remove = ArrayList<Series>()
        list.forEach { remove.add(it) }
        ConfirmDialog("是否停止并删除当前下载的剧集？",
            onPositive = {
                removeSeries(remove)
                adapter.clearSelection()
            },
        ).show(supportFragmentManager, null)
    }

    private fun toggleSelection(v: View) {
        if (adapter.isAllSelected()) {
            adapter.clearSelection()
        } else {
            adapter.selectAll()
        }
    }

    private fun resumeAll(v: View) {
        // Asks for confirmation before downloading over a non-wifi connection
        val template: ((Boolean) -> Unit) -> Unit = template@{
            val task = ResumeTask(it)
            if (AppHelpers.C0() || !NetworkPolicy.confirmOnMobile) {
                return@template it(true)
            }
            ConfirmDialog(R.string.dialog_title_wifi,
                            R.string.dialog_message_wifi,
                            R.string.dialog_label_download,
                            NetworkPolicy.ConfirmAction(task))
                .show(supportFragmentManager, "wifi_confirm")
        }
        Downloader.instance.let { downloader ->
            if (downloader.sharedModel.state.isDownloading()) {
                // Pauses stored episodes only for series whose own model is downloading, then
                // notifies once after all series are handled.
                DownloadStore.instance.querySeries().forEach { series ->
                    if (downloader.seriesModel(series).state.isDownloading()) {
                        DownloadStore.instance.queryEpisodes(series).forEach { episode ->
                            downloader.pauseEpisode(episode, series)
                        }
                    }
                }
                downloader.notifyStateChanged(true)
            } else {
                // The resume path hands ResumeAllCallback to the network check above.
                template(ResumeAllCallback(downloader))
            }
        }
    }

    private fun openEpisodes(seriesDownload: Series) {
        val intent = Intent(this, EpisodeDownloadActivity::class.java)
        // EpisodeDownloadActivity has to read the id under the seriesIdCode key.
        intent.putExtra("seriesIdCode", seriesDownload.showIdCode)
        startActivity(intent)
    }
}
