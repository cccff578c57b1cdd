/*
 * Shows viewing history as a paged two-column grid and lets the user delete selected entries or
 * clear them all. Paging data flows from the view model's LiveData into the adapter, and a footer
 * adapter shows load state under the items. Each delete or clear runs a repository call on the
 * repository's dispatcher inside the view model scope and posts its LoadResult to a one-off
 * LiveData observed here. A success is then handed to the view model as a DeleteState. Select mode
 * is kept in both the adapter and the binding, so every toggle sets both.
 */
package com.selrevik.video.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import base.app.core.data.repository.HistoryRepository
import base.app.core.history.DeleteState
import base.app.core.paging.DefaultLoadState
import base.app.core.paging.LoadStateListener
import base.app.core.result.LoadResult
import base.app.core.result.SuccessResult
import base.app.core.ui.LoadState2
import base.app.core.ui.dialog.LoadingDialog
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
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import g.g.a.d.c.m.s.AppHelpers
import kotlinx.coroutines.launch

class BrowserHistoryActivity : FSBaseActivity() {

    /**
     * Wrapping these in lazy delays creating the binding, view model and loading dialog until
     * their first access.
     */
    private val bindingLazy = lazy { findViewBinding(R.layout.activity_video_history) as ActivityVideoHistoryBinding }
    private val viewModelLazy = viewModels<VideoHistoryViewModel>()
    private val loadingDialogLazy = lazy { LoadingDialog(this) }

    val binding by bindingLazy
    val viewModel by viewModelLazy
    val loadingDialog by loadingDialogLazy

    /**
     * The adapter exists from construction, before onCreate, so the span lookup and listeners set
     * up there can refer to it.
     */
    val adapter = SearchListAdapter2(SearchListAdapter.diffCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setLoadState(LoadState2.EMPTY)
        binding.back.setOnClickListener(::onBackClick)
        binding.setEditable(true)

        // All list setup, including the refresh listener, runs only while the RecyclerView has no
        // layout manager yet.
        if (binding.recyclerView.layoutManager == null) {
            val layoutManager = GridLayoutManager(this, 2)
            // The footer row spans the whole width
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions below adapter.itemCount are history items taking one of two
                    // columns; the position equal to itemCount is the footer row appended by
                    // withLoadStateFooter, so with 10 items position 10 spans both columns.
                    return if (position == adapter.itemCount) layoutManager.spanCount else 1
                }
            }
            binding.recyclerView.itemAnimator = null
            binding.recyclerView.layoutManager = layoutManager
            // The RecyclerView shows the concatenated adapter returned here, while paging and
            // selection calls still go to adapter itself.
            binding.recyclerView.adapter = adapter.withLoadStateFooter(CommonFooterAdapter(DefaultLoadState.INSTANCE))
            adapter.addLoadStateListener(LoadStateListener(this))
            adapter.setClickListener(this::openMovieRoom)
            binding.refreshLayout.setOnRefreshListener { refreshAdapter() }
        }

        // Each new PagingData replaces the adapter's current stream, and passing the lifecycle
        // ties its collection to this activity.
        viewModel.pagingData.observe(this) { submitPagingData(it) }
        // Both callbacks apply one rule: the toggle reads deselect-all when every item is selected
        // and select-all otherwise.
        adapter.selectListener = object : MultipleSelectAdapter.OnSelectListener {
            override fun onItemSelectChanged(selected: Boolean) {
                if (adapter.isAllSelected()) {
                    binding.selectAll.text = getString(R.string.deselect_all)
                } else {
                    binding.selectAll.text = getString(R.string.select_all)
                }
            }

            override fun onSelectionChanged() {
                if (adapter.isAllSelected()) {
                    binding.selectAll.text = getString(R.string.deselect_all)
                } else {
                    binding.selectAll.text = getString(R.string.select_all)
                }
            }
        }

        // The edit button only switches into select mode; it selects no items.
        binding.edit.setOnClickListener(this::onSelectAllClick)
        binding.cancel.setOnClickListener(this::onCancelSelectClick)
        binding.clearAll.setOnClickListener(this::onClearAllClick)
        binding.delete.setOnClickListener(this::onDeleteSelectedClick)
        binding.selectAll.setOnClickListener(this::onSelectToggleClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()
    }

    private fun openMovieRoom(series: Series?) {
        MovieRoomActivity.launch(series!!.showIdCode)
    }

    private fun refreshAdapter() {
        adapter.refresh()
    }

    private fun submitPagingData(pagingData: PagingData<Series>) {
        adapter.submitData(lifecycle, pagingData)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSelectAllClick(view: View) {
        adapter.setSelectMode(true)
        binding.setSelectMode(true)
    }

    private fun onCancelSelectClick(view: View) {
        adapter.setSelectMode(false)
        binding.setSelectMode(false)
    }

    private fun onClearAllClick(view: View) {
        ConfirmDialog("是否清空所有记录？") {
            loadingDialog.show()
            // A fresh LiveData per confirmation carries the result from the background dispatcher
            // back; postValue is needed off the main thread, and the observer receives the value
            // on the main thread while this activity is active.
            val data = MutableLiveData<LoadResult>()
            viewModel.viewModelScope.launch(HistoryRepository.dispatcher) {
                data.postValue(HistoryRepository.clearHistory())
            }
            data.observe(this) { onClearResult(it) }
        }.show(supportFragmentManager, null)
    }

    private fun onClearResult(result: LoadResult) {
        loadingDialog.dismiss()
        // Any result other than SuccessResult only hides the loading dialog.
        if (result is SuccessResult) viewModel.applyDeleteState(DeleteState.Cleared())
    }

    private fun onDeleteSelectedClick(view: View) {
        val seriesList = adapter.selectedList()
        // With nothing selected the method returns before any confirm dialog or repository call.
        if (seriesList.size == 0) {
            AppHelpers.f1("请至少选择一个数据")
            return
        }
        ConfirmDialog("是否删除所选记录？") {
            loadingDialog.show()
            // The codes go to deleteHistory in a single comma-joined string, so codes "a1" and
            // "b2" become "a1,b2".
            val showIdCodes = seriesList.map { it.showIdCode }.joinToString(",")
            val data = MutableLiveData<LoadResult>()
            viewModel.viewModelScope.launch(HistoryRepository.dispatcher) {
                data.postValue(HistoryRepository.deleteHistory(showIdCodes))
            }
            // The list captured before the dialog opened is passed on, so the removed state names
            // exactly the items whose codes were sent.
            data.observe(this) { onDeleteResult(seriesList, it) }
        }.show(supportFragmentManager, null)
    }

    private fun onDeleteResult(seriesList: List<Series>, result: LoadResult) {
        loadingDialog.dismiss()
        // Select mode ends after every result, successful or not.
        adapter.setSelectMode(false)
        binding.setSelectMode(false)
        if (result is SuccessResult) viewModel.applyDeleteState(DeleteState.Removed(seriesList))
    }

    private fun onSelectToggleClick(view: View) {
        // When every item is selected, the set is cleared directly and every item row redrawn, and
        // the listener is called here so the toggle label switches back.
        if (adapter.isAllSelected()) {
            val itemCount = adapter.itemCount
            adapter.selected.clear()
            adapter.notifyItemRangeChanged(0, itemCount)
            adapter.selectListener?.onSelectionChanged()
        } else {
            adapter.selectAll()
        }
    }
}
