/*
 * Shows a bottom sheet that splits the episode list into pages of 50 inside a ViewPager2, with a
 * tab indicator kept in step by a page-change callback. Sizes come from screen metrics at
 * construction. onCreate fills the pages, attaches the navigator, observes the player view model's
 * current episode and jumps to that episode's page. A change to the observed episode closes a
 * showing sheet, and dismiss detaches the callback, adapter and observer and clears the per-page
 * toggle state in sourceLoading.
 */
package com.selrevik.video.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogSelectEpisodeBinding
import com.selrevik.video.viewmodel.PlayerViewModel
import app.dialog.listeners.EpRangeNavigator
import app.dialog.listeners.EpSelectClickListener
import app.dialog.listeners.EpSelectSheetCallback
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import display.DensityUtil2
import utils.StatusBarUtils

class EpSelectDialog(context: Context, list: List<Episode>?) :
    BottomSheetDialog(context), Observer<Episode?> {

    val binding: DialogSelectEpisodeBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_select_episode, null, false)
    val peekHeight: Int
    val videoHeight: Int

    /**
     * Lazy, so ownerActivity is read only on first use; the owner must already be set and must be
     * a FragmentActivity.
     */
    val viewModel: PlayerViewModel by lazy {
        ViewModelProvider(ownerActivity as FragmentActivity)[PlayerViewModel::class.java]
    }

    var episodes: List<Episode> = list ?: emptyList()
    lateinit var adapter: EpSelectAdapter

    /**
     * Clearing sourceLoading drops every page's toggle value, so a reopened sheet starts from the
     * default label.
     */
    override fun dismiss() {
        super.dismiss()
        binding.apply {
            episodePager.unregisterOnPageChangeCallback(pageCallback)
            episodePager.adapter = null
        }
        viewModel.playEpisodeData.removeObserver(this)
        viewModel.sourceLoading.clear()
    }

    val pageCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            binding.tabIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            binding.tabIndicator.onPageScrolled(
                position, positionOffset,
                positionOffsetPixels
            )
        }

        // The label is restored from the selected page's stored value; when that value is null the
        // label is left as it was.
        override fun onPageSelected(position: Int) {
            binding.tabIndicator.onPageSelected(position)
            val isOrder = viewModel.sourceLoadingOf(position).value
            isOrder?.let { updateToggleText(it) }
        }
    }

    init {
        // 16:9 player height based on the shorter screen side
        videoHeight = minOf(DensityUtil2.getScreenWidth(), DensityUtil2.getScreenHeight()) * 9 / 16

        // On a 1080x2340 screen, videoHeight is 1080*9/16 = 607, and with a 66px status bar and
        // 126px navigation bar the peek height is 2340-607-66-126 = 1541.
        peekHeight = DensityUtil2.getScreenHeight() - videoHeight - StatusBarUtils.getStatusBarHeight(context) -
                DensityUtil2.getNavigationBarHeight(context)
    }

    fun scrollToCurrentEpisode() {
        viewModel.playEpisodeData.value?.let { selectedEpisode ->
            val index = episodes.indexOf(selectedEpisode)
            if (index >= 0) {
                // The divisor matches the paging in onCreate, so the episode at index 123 is on
                // page 2.
                val targetPage = index / 50
                binding.episodePager.setCurrentItem(targetPage, false)
                binding.tabIndicator.navigator.notifyDataSetChanged()
                viewModel.requestLock.set(0)
            }
        }
    }

    fun toggleCurrentPage() {
        // A page with no stored value counts as false, so the first tap sets it to true.
        val isOrder = viewModel.sourceLoadingOf(binding.episodePager.currentItem).value ?: false
        // The safe call means that a page with no entry in sourceLoading stores nothing, while the
        // label still flips.
        viewModel.sourceLoading[binding.episodePager.currentItem]?.value = !isOrder
        updateToggleText(!isOrder)
    }

    fun updateToggleText(isOrder: Boolean) {
        binding.countText.text = context.getText(if (isOrder) R.string.ep_select_up else R.string.ep_select_down)
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun applyBottomMargin(dialog: EpSelectDialog, bottomMargin: Int) {
            (dialog.binding.episodePager.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
            // The margin change does not take effect until the next layout, which requestLayout
            // triggers.
            dialog.binding.episodePager.requestLayout()
        }
    }

    override fun onChanged(episode: Episode?) {
        if (isShowing)
            dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.episodePager.registerOnPageChangeCallback(pageCallback)

        // -1 is MATCH_PARENT, so the outside-touch area spans the full height.
        findViewById<View>(com.google.android.material.R.id.touch_outside)?.layoutParams?.height = -1

        updateToggleText(false)

        behavior.run {
            setPeekHeight(peekHeight)
            addBottomSheetCallback(EpSelectSheetCallback(this@EpSelectDialog))
        }

        binding.episodePager.offscreenPageLimit = 2
        adapter = EpSelectAdapter((ownerActivity as FragmentActivity).supportFragmentManager,
            (ownerActivity as FragmentActivity).lifecycle).also { adapter ->
            binding.episodePager.adapter = adapter
        }

        // Split the episodes into pages of 50
        adapter.groups.clear()
        // With 120 episodes, lastPage is 2, giving pages 0-49, 50-99 and 100-119. With an empty
        // list, (0-1)/50 truncates to 0, so one empty page is built.
        val lastPage = (episodes.size - 1) / 50
        for (page in 0..lastPage) {
            val start = page * 50
            val end = minOf(start + 50, episodes.size)
            val pageItems = ArrayList<Episode>()
            // Each page is copied into its own list rather than holding a subList view of
            // episodes.
            pageItems.addAll(episodes.subList(start, end))
            adapter.groups.add(pageItems)
        }
        adapter.notifyDataSetChanged()

        binding.run {
            tabIndicator.navigator = CommonNavigator((ownerActivity as FragmentActivity)).apply {
                adapter = EpRangeNavigator(this@EpSelectDialog)
            }
            // The indicator is synced by hand because no page-selected event fires for the initial
            // page.
            tabIndicator.onPageSelected(episodePager.currentItem)
            viewModel.playEpisodeData.observe(ownerActivity as FragmentActivity, this@EpSelectDialog)
        }

        binding.apply {
            closeButton.setOnClickListener(EpSelectClickListener(this@EpSelectDialog, 0))
            countText.setOnClickListener(EpSelectClickListener(this@EpSelectDialog, 1))
            titleText.setOnClickListener(EpSelectClickListener(this@EpSelectDialog, 2))
            (episodePager.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = videoHeight
            episodePager.requestLayout()
        }
        // This runs last so that the pages exist before setCurrentItem targets one.
        scrollToCurrentEpisode()

    }
}
