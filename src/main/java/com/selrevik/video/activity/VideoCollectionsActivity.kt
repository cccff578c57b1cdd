/*
 * Shows the user's paged collection of series in a two-column grid, with multi-select, delete and
 * clear-all. Paging data from VideoFavoriteViewModel goes through submitPagingData into
 * SearchListAdapter2, and a load state footer spans both columns. The click handlers live in the
 * companion object and take the activity as a parameter, so they can reach its private adapter,
 * binding, view model and loading dialog. Delete and clear each launch a block on the view model's
 * scope with HistoryRepository.dispatcher. The block writes into a fresh MutableLiveData, and the
 * activity observes it to dismiss the loading dialog and, on SuccessResult, dispatch a
 * DeleteState.
 */
package com.selrevik.video.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.video.core.activity.CollectionsLoadStateListener
import app.video.core.activity.FooterRetryAction
import app.video.core.data.LoadResult
import app.video.core.data.SuccessResult
import app.video.core.source.repository.HistoryRepository
import app.video.core.ui.LoadState2
import app.video.core.ui.dialog.LoadingDialog
import app.video.core.viewmodel.ClearCollectionsBlock
import app.video.core.viewmodel.DeleteCollectionsBlock
import app.video.core.viewmodel.DeleteState
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.R
import com.selrevik.video.activity.detail.MovieRoomActivity
import com.selrevik.video.databinding.ActivityVideoHistoryBinding
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.view.adapter.CommonFooterAdapter
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.VideoFavoriteViewModel
import g.g.a.d.c.m.s.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoCollectionsActivity : FSBaseActivity() {

    /**
     * Created on first access, which happens in onCreate, from the activity_video_history layout.
     */
    private val binding by lazy {
        findBindingById(R.layout.activity_video_history) as ActivityVideoHistoryBinding
    }
    private val viewModel: VideoFavoriteViewModel by viewModels()

    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Holds the selection state as well as the paged items, and is read by the span lookup, the
     * select listener and every handler below.
     */
    private val adapter = SearchListAdapter2(SearchListAdapter.DIFF_CALLBACK)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen starts in the EMPTY state with hasData false, set before any page has
        // arrived.
        binding.setState(LoadState2.EMPTY)

        binding.back.setOnClickListener { onBackClick(this, it) }
        binding.title.text = getString(R.string.collection)

        binding.setHasData(false)

        // Both callbacks apply the same rule: the button reads cancel_select when every item is
        // selected, otherwise select. onToggleSelectClick calls onSelectionCleared itself after it
        // empties the selection by hand.
        adapter.selectListener = object : MultipleSelectAdapter.OnSelectChangeListener {
            override fun onItemSelectChanged(state: Boolean) {
                if (adapter.isAllSelected())
                    binding.selectButton.text = getString(R.string.cancel_select)
                else
                    binding.selectButton.text = getString(R.string.select)
            }

            override fun onSelectionCleared() {
                if (adapter.isAllSelected())
                    binding.selectButton.text = getString(R.string.cancel_select)
                else
                    binding.selectButton.text = getString(R.string.select)
            }
        }
        binding.edit.setOnClickListener { onSelectAllClick(this, it) }
        binding.cancel.setOnClickListener { onCancelSelectClick(this, it) }
        binding.clear.setOnClickListener { onClearAllClick(this, it) }
        binding.delete.setOnClickListener { onDeleteSelectedClick(this, it) }
        binding.selectButton.setOnClickListener { onToggleSelectClick(this, it) }

        // The grid, footer, click listener, load state listener and refresh hook are wired only
        // while the RecyclerView has no layout manager, so they are not set up twice.
        if (binding.recyclerView.layoutManager == null) {
            val gridLayoutManager = GridLayoutManager(this, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The load state footer sits right after the data items and takes the whole row.
                override fun getSpanSize(position: Int): Int {
                    // With 10 items, positions 0 to 9 take one span each, two per row, and
                    // position 10, the footer, takes both spans.
                    return if (position == adapter.itemCount) gridLayoutManager.spanCount else 1
                }
            }

            binding.recyclerView.itemAnimator = null
            binding.recyclerView.layoutManager = gridLayoutManager
            // The footer adapter is concatenated after the data adapter, so the footer's position
            // equals the data adapter's itemCount, which the span lookup relies on.
            binding.recyclerView.adapter = adapter.withLoadStateFooter(CommonFooterAdapter(FooterRetryAction.INSTANCE))

            adapter.addLoadStateListener(CollectionsLoadStateListener(this))
            adapter.setClickListener { openMovieRoom(it) }

            binding.refreshLayout.setOnRefreshListener { refreshList(this) }
        }

        // Each PagingData emission is passed on to the adapter.
        viewModel.pagingData.observe(this) {
            submitPagingData(this, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loading dialog in case a clear or delete is still pending when the
        // activity is destroyed.
        loadingDialog.dismiss()
    }

    companion object {
        fun onBackClick(binding: VideoCollectionsActivity, view: View) {
            binding.finish()
        }

        fun onSelectAllClick(binding: VideoCollectionsActivity, view: View) {
            // Turns on select mode in the adapter and edit mode in the binding; no items are
            // selected here.
            binding.adapter.setSelectMode(true)
            binding.binding.setEditMode(true)
        }

        fun onCancelSelectClick(binding: VideoCollectionsActivity, view: View) {
            binding.adapter.setSelectMode(false)
            binding.binding.setEditMode(false)
        }

        fun onClearAllClick(binding: VideoCollectionsActivity, view: View) {
            ConfirmDialog("是否清空所有记录？") {
                binding.loadingDialog.show()

                // Each confirmation gets a new LiveData that carries the result of this one clear,
                // and its observer is tied to the activity's lifecycle.
                val data = MutableLiveData<LoadResult>()
                @Suppress("UNCHECKED_CAST")
                val block = ClearCollectionsBlock(data, null) as suspend CoroutineScope.() -> Unit
                // The block runs in viewModelScope on HistoryRepository.dispatcher, and its result
                // comes back only through data.
                binding.viewModel.viewModelScope.launch(HistoryRepository.dispatcher, block = block)
                data.observe(binding) { result ->
                    onClearAllConfirmed(binding, result)
                }
            }.show(binding.supportFragmentManager, null)
        }

        fun onDeleteSelectedClick(binding: VideoCollectionsActivity, view: View) {
            val list = binding.adapter.selectData()
            // With nothing selected, AppHelpers.f1 is called with a message and the method returns
            // before any dialog is shown.
            if (list.size == 0) {
                AppHelpers.f1("请至少选择一个数据")
                return
            }

            ConfirmDialog("是否删除所选记录？") {
                binding.loadingDialog.show()

                // Selected series with showIdCode 12 and 34 give ids "12,34".
                val ids = list.map {
                    it.showIdCode
                }.joinToString(separator = ",")
                val data = MutableLiveData<LoadResult>()
                @Suppress("UNCHECKED_CAST")
                val block = DeleteCollectionsBlock(data, ids, null) as suspend CoroutineScope.() -> Unit
                binding.viewModel.viewModelScope.launch(HistoryRepository.dispatcher, block = block)
                // The list read before the dialog opened is the one dispatched as Deleted, not a
                // fresh read of the selection.
                data.observe(binding) { result ->
                    onDeleteSelectedConfirmed(binding, list, result)
                }
            }.show(binding.supportFragmentManager, null)
        }

        fun onToggleSelectClick(binding: VideoCollectionsActivity, view: View) {

            // When every item is selected, the selection set is emptied directly, rows 0 through
            // itemCount are redrawn, and onSelectionCleared resets the button text; otherwise
            // selectAll selects every item.
            if (binding.adapter.isAllSelected()) {
                val adapter = binding.adapter
                val itemCount = adapter.itemCount
                adapter.selectedItems.clear()
                adapter.notifyItemRangeChanged(0, itemCount)
                adapter.selectListener?.onSelectionCleared()
            } else {
                binding.adapter.selectAll()
            }
        }

        /**
         * This runs for any LoadResult. The dialog is dismissed either way, and Cleared is
         * dispatched only when the clear succeeded.
         */
        private fun onClearAllConfirmed(binding: VideoCollectionsActivity, result: LoadResult) {
            binding.loadingDialog.dismiss()
            if (result is SuccessResult) binding.viewModel.dispatchDeleteState(DeleteState.Cleared())
        }

        private fun onDeleteSelectedConfirmed(
            binding: VideoCollectionsActivity, list: List<Series>, result: LoadResult
        ) {
            // After a delete the screen leaves select mode and edit mode before the deleted list
            // is dispatched, if the delete succeeded.
            binding.loadingDialog.dismiss()
            binding.adapter.setSelectMode(false)
            binding.binding.setEditMode(false)
            if (result is SuccessResult) binding.viewModel.dispatchDeleteState(DeleteState.Deleted(list))
        }

        private fun openMovieRoom(series: Series?) {
            // Opens the detail screen with the clicked series' showIdCode.
            MovieRoomActivity.launch(series!!.showIdCode)
        }

        private fun refreshList(binding: VideoCollectionsActivity) {
            // Triggered by pull to refresh; asks the paging adapter to reload its data.
            binding.adapter.refresh()
        }

        private fun submitPagingData(binding: VideoCollectionsActivity, it: PagingData<Series>) {
            // Passing the activity lifecycle ties the submitted paging data to the activity's
            // lifecycle.
            binding.adapter.submitData(binding.lifecycle, it)
        }
    }
}
