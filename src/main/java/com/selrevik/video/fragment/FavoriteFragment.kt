/*
 * Shows the favorites list as a two-column grid with a selection edit mode, built on the shared
 * paged-list fragment base, which supplies the view model, binding and adapter. The base class
 * creates the adapter through createAdapter and reads pagingData from the view model's pages.
 * onViewCreated wires the six header buttons and the adapter's selection callback to the listener
 * classes, each tagged with its own index. exitEditMode undoes edit mode on both the adapter and
 * the binding together.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.ui.callbacks.FavoriteClickListener
import app.ui.callbacks.FavoriteSelectionListener
import app.ui.callbacks.FragmentCallbacks

import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.viewmodel.VideoFavoriteViewModel

import common.vm

import app.dialog.listeners.LoadingDialog

import delegate.releasableLazy as lazyDialog

class FavoriteFragment : HomeStatisticsListFragment<Series, MultipleSelectAdapter.MultipleHolder, SearchListAdapter2,
        ActivityVideoHistoryBinding, VideoFavoriteViewModel>(
    R.layout.activity_video_history,
    ActivityVideoHistoryBinding::bind,
    { fragment, ownerProducer, extrasProducer, factoryProducer ->
        vm<VideoFavoriteViewModel>(fragment, ownerProducer, extrasProducer, factoryProducer)
    }
) {

    companion object {

        /**
         * Casts the base class's generic binding and adapter to this screen's concrete types;
         * valid only while the view exists.
         */
        private val FavoriteFragment.binding get() = viewBinding as ActivityVideoHistoryBinding

        private val FavoriteFragment.adapter get() = listAdapter as SearchListAdapter2

        fun adapterOf(fragment: FavoriteFragment) = fragment.adapter

        fun bindingOf(fragment: FavoriteFragment) = fragment.binding
    }

    // Created on first use against the hosting activity; the delegate calls dismiss when it
    // releases the dialog.
    val loadingDialog: LoadingDialog by lazyDialog(LoadingDialog::dismiss) { LoadingDialog(requireActivity()) }

    override val statisticsParams: Map<String, String>? = mapOf(
        "page" to "FAVORITE"
    )

    override fun createAdapter() = SearchListAdapter2(SearchListAdapter.DIFF)

    override val pagingData get() = (viewModel as VideoFavoriteViewModel).pages

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with no load state shown and with editing off, so the edit controls bound to
        // isEditable begin hidden.
        binding.loadState = LoadState2.NONE
        binding.backButton.setOnClickListener(FavoriteClickListener(this, 0))
        binding.titleText.text = getString(R.string.texttcef)
        binding.isEditable = false

        adapter.selectionListener = FavoriteSelectionListener(this)
        binding.editButton.setOnClickListener(FavoriteClickListener(this, 1))
        binding.cancelButton.setOnClickListener(FavoriteClickListener(this, 2))
        binding.clearButton.setOnClickListener(FavoriteClickListener(this, 3))
        binding.deleteButton.setOnClickListener(FavoriteClickListener(this, 4))
        binding.selectAllButton.setOnClickListener(FavoriteClickListener(this, 5))
    }

    override fun setupList() {
        super.setupList()
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // A position equal to the item count is the row after the last item, which takes both
        // columns; with 10 items, position 10 spans 2 and positions 0 to 9 take 1 each, two per
        // row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapterItemCount = adapter.itemCount
                return if (position == adapterItemCount) layoutManager.spanCount else 1
            }
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        adapter.setClickListener(FragmentCallbacks(this))
    }

    // Turns off selection on the adapter, drops the selected items, then resets the binding so the
    // list and the header controls agree.
    fun exitEditMode() {
        adapter.setEditMode(false)
        adapter.selectedItems.clear()
        binding.setEditMode(false)
    }
}
