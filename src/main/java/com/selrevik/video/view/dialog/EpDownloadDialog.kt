/*
 * Shows a bottom sheet for picking episodes of a series to download. The episodes are split into
 * pages of 50 in a ViewPager2, with a tab navigator kept in step by a page callback. The
 * PlayerViewModel is scoped to the owner activity and holds a select-all flag for each page. The
 * sheet also shows a badge counting unfinished downloads and a resolution selector. ownerActivity
 * must be a FragmentActivity before onCreate runs. dismiss undoes the listener, callback, adapter
 * and observer set up in onCreate, and any new value of playEpisodeData closes the sheet.
 */
package com.selrevik.video.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.DialogDownloadEpBinding
import com.selrevik.video.viewmodel.PlayerViewModel
import common.AppSettings
import app.dialog.listeners.DownloadClickListener
import app.dialog.listeners.DownloadSheetCallback
import download.DownloadRepository
import download.SeriesDownloader
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import kotlin.math.min
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import offline.ConfirmAction
import offline.DownloadCallback
import app.upnp.DownloadSettings
import offline.DownloadTask
import display.DensityUtil2 as ScreenUtil
import utils.CollectionUtils
import display.DensityUtil2
import utils.StatusBarUtils

/**
 * selectedResolution is an index into series.playResolutions. As an Observer it reacts to the
 * player's episode LiveData.
 */
class EpDownloadDialog(
    context: Context,
    val series: Series,
    episodes: List<Episode>?,
    var selectedResolution: Int,
) : BottomSheetDialog(context), Observer<Episode?> {

    /**
     * For a 1080 x 2340 screen this is 1080 * 9 / 16 = 607, using integer division.
     */
    val videoHeight = min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) * 9 / 16
    /**
     * With status and navigation bars of 80 and 120, a 2340 screen gives 2340 - 607 - 80 - 120 =
     * 1533 px of peek.
     */
    private val peekHeight = ScreenUtil.getScreenHeight() - videoHeight -
            StatusBarUtils.getStatusBarHeight(context) - DensityUtil2.getNavigationBarHeight(
        context
    )
    /**
     * How far the bottom bar is lifted while the sheet peeks: the sheet's part below the window,
     * which is videoHeight where the window ends above the system bars (before layout, videoHeight).
     */
    val barLift: Int
        get() = findViewById<View>(R.id.design_bottom_sheet)?.height?.takeIf { it > 0 }?.minus(peekHeight) ?: videoHeight
    /**
     * This is lazy so the cast runs only after ownerActivity is set. A missing or
     * non-FragmentActivity owner fails at first use.
     */
    val playerViewModel: Lazy<PlayerViewModel> = lazy {
        ViewModelProvider(ownerActivity as FragmentActivity)[PlayerViewModel::class.java]
    }
    private lateinit var adapter: EpDownloadAdapter
    /**
     * The binding is inflated with no parent at construction and becomes the content view in
     * onCreate.
     */
    val binding: DialogDownloadEpBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_download_ep, null, false)
    /**
     * The initializer reads the constructor parameter, not this property. A null or empty argument
     * falls back to series.plays, which must then be non-null. The list is copied, so later
     * changes to the caller's list are not seen.
     */
    val episodes = arrayListOf<Episode>().apply {
        if (CollectionUtils.isEmpty(episodes)) {
            this.addAll(series.plays!!)
        } else {
            this.addAll(episodes!!)
        }
    }

    companion object {
        @JvmStatic
        fun setBottomMargin(dialog: EpDownloadDialog, bottomMargin: Int) {
            val lp = dialog.binding.durationText.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = bottomMargin
            dialog.binding.durationText.requestLayout()
        }

        /**
         * This is a refresh callback that ignores both flags. It is passed to the download task
         * and callback so nothing is refreshed afterwards.
         */
        private object NoOpRefresh : (Boolean, Boolean) -> Unit {
            override fun invoke(p1: Boolean, p2: Boolean) {}
        }
    }

    /**
     * The cap is checked against saved episodes plus episodes not yet saved. With a max of 100, 90
     * saved and 15 new, 105 exceeds it. A confirm dialog then reports 10 remaining and runs the
     * task only through ConfirmAction. The direct download runs only when no dialog is shown and
     * checkBeforeDownload returns false.
     */
    fun checkAndDownload() {
        val currentSaved = SeriesDownloader.instance.getSavedEpisodes().size

        var needed = 0
        episodes.forEach {
            if (!SeriesDownloader.instance.isSaved(it)) needed++
        }
        val exceed = (currentSaved + needed) > AppSettings.getMaxDownloadCount()
        val refresh = NoOpRefresh

        val task = DownloadTask(downloadHelper.value, episodes, series, refresh)

        var confirmDialogShowing = false
        if (exceed) {
            val msg =
                "最多只能下载 ${AppSettings.getMaxDownloadCount()} 个离线视频，当前选择超出限制，您可以删除已经观看完毕的视频，是否继续下载？" +
                        "（剩余添加数量 ： ${(AppSettings.getMaxDownloadCount() - currentSaved)} 个）"

            val dialog = ConfirmDialog(msg, downloadHelper.value.activity.getString(R.string.continue_download),
                downloadHelper.value.activity.getString(R.string.cancel),
                ConfirmAction(task)
            )
            dialog.show(
                downloadHelper.value.activity.supportFragmentManager,
                "wifi_confirm"
            )
            confirmDialogShowing = true
        }

        // 调用下载方法并根据弹窗状态决定是否执行实际下载
        if (!confirmDialogShowing && !downloadHelper.value.checkBeforeDownload(
                episodes, series, DownloadCallback(
                    episodes, series, refresh
                )
            )
        ) {
            SeriesDownloader.instance.downloadEpisodes(episodes, series)
        }
    }


    /**
     * Everything registered in onCreate is released here, and the per-page select flags are
     * cleared. Touching playerViewModel.value still needs an owner activity.
     */
    override fun dismiss() {
        super.dismiss()
        SeriesDownloader.instance.removeListener(countUpdater)
        binding.episodePager.unregisterOnPageChangeCallback(pageCallback)
        binding.episodePager.adapter = null
        playerViewModel.value.playEpisodeData.removeObserver(this)
        playerViewModel.value.langLoading.clear()
    }

    /**
     * Each tab covers 50 episodes. For 120 episodes, (119 / 50) + 1 gives 3 tabs. For 0 episodes,
     * -1 / 50 truncates to 0, so 1 tab remains.
     */
    fun setupNavigator(activity: Context) {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : com.selrevik.video.view.adapter.CommonNavigator() {
            override fun getCount() = ((episodes.size - 1) / 50) + 1

            override fun getTitleView(context: Context, index: Int): ColorTransitionPagerTitleView {
                val startNumber = index * 50 + 1
                val endNumber = min((index + 1) * 50, episodes.size)
                // Labels of even length get two leading spaces. "1 - 50" (6 chars) is padded, and
                // "101 - 120" (9 chars) is not.
                val text =
                    if ("$startNumber - $endNumber".length % 2 == 0) "  $startNumber - $endNumber"
                    else "$startNumber - $endNumber"
                return super.createTitleView(context, index).apply {
                    this.text = text
                    normalColor = ContextCompat.getColor(context, R.color.color_sub_font)
                    selectedColor = ContextCompat.getColor(context, R.color.brand_color)
                    setOnClickListener {
                        binding.episodePager.currentItem = index
                    }
                }
            }
        }
        binding.tabIndicator.navigator = commonNavigator
        // The indicator is synced to the pager's current page, since it was attached after the
        // pager.
        binding.tabIndicator.onPageSelected(binding.episodePager.currentItem)
    }

    /**
     * This is kept as one stored reference so the same lambda can be removed. Kotlin lambdas
     * compare by identity.
     */
    private val countUpdater = { updateDownloadCount() }

    /**
     * Every repository episode whose progress is not completed is counted. INVISIBLE keeps the
     * badge's space in the layout when the count is zero.
     */
    fun updateDownloadCount() {
        val downloader = SeriesDownloader.instance
        // Episodes whose download has not finished yet
        val pending = DownloadRepository.instance.getAllEpisodes()
            .filter { !downloader.getEpisodeProgress(it).status.isCompleted() }
            .size
        binding.subtitleText.visibility = if (pending > 0) View.VISIBLE else View.INVISIBLE
        binding.subtitleText.text = pending.toString()
    }

    fun updateResolutionViews() {
        // The selector appears only for two or more resolutions. selectedResolution must be a
        // valid index into that list.
        if (CollectionUtils.size(series.playResolutions) > 1) {
            binding.episodeContainer.visibility = View.VISIBLE
            binding.closeIcon.visibility = View.VISIBLE
            binding.dimBackground.visibility = View.VISIBLE
            binding.emptyText.text = series.playResolutions!![selectedResolution]
            binding.episodeContainer.setOnClickListener(DownloadClickListener(this, 5))
        } else {
            binding.episodeContainer.visibility = View.GONE
            binding.closeIcon.visibility = View.GONE
            binding.dimBackground.visibility = View.GONE
        }
    }

    /**
     * For 120 episodes this builds groups [0,50), [50,100) and [100,120). Each sublist is copied
     * because subList is only a view over episodes. The adapter is notified after all groups are
     * added.
     */
    fun setupPager(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val lifecycle = activity.lifecycle
        adapter = EpDownloadAdapter(fragmentManager, lifecycle)
        binding.episodePager.adapter = adapter
        // Split the episodes into pages of 50
        adapter.episodeGroups.clear()
        val lastPage = (episodes.size - 1) / 50
        for (page in 0..lastPage) {
            val start = page * 50
            val end = min(start + 50, episodes.size)
            adapter.episodeGroups.add(ArrayList<Episode?>(episodes.subList(start, end)))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A missing flag counts as false. The inverse is written only if the map already has an entry
     * for the page, but the label is updated either way.
     */
    fun toggleCurrentPageSelection() {
        val currentPos = binding.episodePager.currentItem
        val isOn = playerViewModel.value.langLoadingOf(currentPos).value ?: false
        playerViewModel.value.langLoading[currentPos]?.value = !isOn
        updateSelectAllText(!isOn)
    }
    fun updateSelectAllText(allSelected: Boolean) {
        binding.actionText.text = context.getText(
            if (allSelected) R.string.select_none else R.string.select_all
        )
    }

    /**
     * Pager scroll events are forwarded to the tab indicator. On selection, the label follows the
     * new page's flag and is left unchanged when that flag is null.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            binding.tabIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            binding.tabIndicator.onPageScrolled(
                position, positionOffset, positionOffsetPixels
            )
        }

        // A null flag for the page means the select-all text is not updated.
        override fun onPageSelected(position: Int) {
            binding.tabIndicator.onPageSelected(position)
            playerViewModel.value.langLoadingOf(position).value?.let { isAllSelected ->
                updateSelectAllText(isAllSelected)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come first, because the bottom sheet container looked up next only
        // exists after it.
        setContentView(binding.root)

        binding.episodePager.registerOnPageChangeCallback(pageCallback)
        // The sheet is stretched to full height while peeking at peekHeight, so its lower part
        // hangs below the window until expanded.
        findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        updateSelectAllText(false)
        behavior.peekHeight = peekHeight
        behavior.addBottomSheetCallback(DownloadSheetCallback(this))
        binding.episodePager.offscreenPageLimit = 2
        // setOwnerActivity must have been called with a FragmentActivity before show. Otherwise
        // this cast throws.
        val activity = ownerActivity as FragmentActivity
        setupPager(activity)
        setupNavigator(activity)

        // The observation is bound to the activity's lifecycle. It is also removed explicitly in
        // dismiss.
        playerViewModel.value.playEpisodeData.observe(activity, this)

        binding.shareIcon.setOnClickListener(DownloadClickListener(this, 0))
        binding.actionText.setOnClickListener(DownloadClickListener(this, 1))


        binding.countText.setOnClickListener(DownloadClickListener(this, 2))
        (binding.durationText.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = videoHeight
        binding.durationText.requestLayout()
        // Once the sheet is laid out, its part below the window is known.
        binding.root.post { setBottomMargin(this, barLift) }
        binding.titleText.setOnClickListener(DownloadClickListener(this, 3))
        binding.durationText.setOnClickListener(DownloadClickListener(this, 4))

        updateResolutionViews()
        updateDownloadCount()

        // The listener is registered last, after the badge is first filled. It is removed in both
        // dismiss and onDetachedFromWindow.
        SeriesDownloader.instance.addListener(countUpdater)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SeriesDownloader.instance.removeListener(countUpdater)
    }

    /**
     * This is lazy for the same reason as playerViewModel: ownerActivity is not available at
     * construction.
     */
    private val downloadHelper = lazy {
        DownloadSettings(ownerActivity as FragmentActivity)
    }

    override fun onChanged(value: Episode?) {
        // The sheet closes on any episode change. The isShowing check skips dismissing a sheet
        // that is already hidden.
        if (isShowing) {
            dismiss()
        }
    }
}
