/*
 * Shows the history list as a two-column grid of Series items, fed from
 * VideoHistoryViewModel.pages into a SearchListAdapter2, on top of the list setup in
 * HomeStatisticsListFragment. onViewCreated wires each header button to a HistoryClickListener and
 * hooks the adapter's selection mode to a HistorySelectionListener. clearHistory leaves edit mode
 * by resetting the adapter's selection and the binding's editMode flag. A loading dialog is
 * created on first use and released through lifecycleLazy.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.callbacks.FragmentCallbacks
import app.ui.callbacks.HistoryClickListener
import app.ui.callbacks.HistorySelectionListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import delegate.releasableLazy as lifecycleLazy
import app.dialog.listeners.LoadingDialog
import common.vm

class HistoryFragment :
    HomeStatisticsListFragment<Series, MultipleSelectAdapter.MultipleHolder, SearchListAdapter2,
            ActivityVideoHistoryBinding, VideoHistoryViewModel>(
        R.layout.activity_video_history,
        ActivityVideoHistoryBinding::bind,
        ::vm
    ) {

    /**
     * The getter builds a new map on every read, holding the single pair page=HISTORY.
     */
    override val statisticsParams: Map<String, String>?
        get() = com.flurry.android.ParamMap.of("page", "HISTORY")
    override fun createAdapter() = SearchListAdapter2(SearchListAdapter.DIFF_CALLBACK)

    override val pagingData get() = viewModel.pages

    override fun onBindingInflated(binding: ActivityVideoHistoryBinding) {
        // The loading flags are set as soon as the view is bound, so the base setup runs with the
        // binding already in its loading state.
        binding.isEditable = true
        binding.loadState = LoadState2.NONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every header button uses the same HistoryClickListener type and differs only in the
        // index passed with this fragment; what each index triggers is decided inside that
        // listener.
        binding.backButton.setOnClickListener(HistoryClickListener(this, 0))
        binding.titleText.text = getString(R.string.history)
        adapter.selectionModeListener = HistorySelectionListener(this)
        binding.editButton.setOnClickListener(HistoryClickListener(this, 1))
        binding.cancelButton.setOnClickListener(HistoryClickListener(this, 2))
        binding.clearButton.setOnClickListener(HistoryClickListener(this, 3))
        binding.deleteButton.setOnClickListener(HistoryClickListener(this, 4))
        binding.selectAllButton.setOnClickListener(HistoryClickListener(this, 5))
    }


    override fun setupList() {
        super.setupList()
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // This adapter's own items sit at positions 0 to itemCount-1, so only the position one
            // past them (10 when there are 10 items) spans both columns; every other cell takes
            // one of the two.
            override fun getSpanSize(position: Int): Int {
                // 末尾位置占满整行
                return if (position == adapter.itemCount) layoutManager.spanCount else 1
            }
        }
        // With no item animator, adapter updates are applied in place without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        adapter.clickListener =
            FragmentCallbacks(this)
    }

    /**
     * Only the adapter's selection state and the binding's editMode flag are reset here; no
     * view-model call is made.
     */
    fun clearHistory() {
        adapter.setSelectionMode(false)
        adapter.selectedItems.clear()
        binding.editMode = false
    }

    // 随Fragment生命周期关闭的对话框
    val dialog: LoadingDialog by lifecycleLazy({ loadingDialog: LoadingDialog -> loadingDialog.dismiss() }) {
        // The first read calls requireActivity(), which throws IllegalStateException if the
        // fragment is not attached to an activity at that moment.
        LoadingDialog(requireActivity())
    }
}
