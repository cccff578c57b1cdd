package com.selrevik.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.search.nav.RefreshStateObserver
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Base of the paged list screens: a view model made by [vm], a paging adapter from
 * [createAdapter] fed from [pagingData], optional header and footer load-state rows, pull to
 * refresh on the layout's SwipeRefreshLayout, and the list's load state.
 */
abstract class FSRefreshListBaseFragment<T : Any, VH : RecyclerView.ViewHolder, out P : BasePagingAdapter<T, VH>,
        out BindingT : ViewDataBinding, VM : ViewModel>(
    @LayoutRes layoutRes: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, () -> Boolean, () -> Boolean, () -> ViewModelProvider.Factory) -> Lazy<VM>
) : FSBaseFragment<BindingT>(layoutRes, bind) {

    val viewModel: VM by vm(this, { false }, { true }, { defaultViewModelProviderFactory })
    fun viewModel(): VM = viewModel

    private var _adapter: P? = null

    /** The list's paging adapter, made by [createAdapter] for each view. */
    val adapter: P
        get() = _adapter ?: throw IllegalStateException("${javaClass.simpleName}: no adapter outside the view's lifetime")
    val listAdapter: P get() = adapter
    val pagingAdapter: P get() = adapter
    fun adapter(): P = adapter

    /** Set while a refresh asked for by [refresh] or the swipe is pending. */
    val refreshing = MutableStateFlow(false)

    /** Set while a further page asked for is pending. */
    val loadingMore = MutableStateFlow(false)

    /** True once the source reported the end of its data. */
    var noMoreData = false

    /** The list's load state: LOADING, ERROR or EMPTY while it has no items, else CONTENT. */
    val loadState = MutableStateFlow(LoadState2.NONE)

    private var refreshState: LoadState? = null

    abstract fun createAdapter(): P

    /** The pages shown; null shows nothing. */
    abstract val pagingData: Flow<PagingData<T>>?

    open fun createHeaderAdapter(): LoadStateAdapter<*>? = null

    open fun createFooterAdapter(): LoadStateAdapter<*>? = null

    /** Called when the view is destroyed, before the adapter is dropped. */
    open fun detachAdapterCallbacks(adapter: @UnsafeVariance P) {
    }

    /** The list view: the first RecyclerView of the layout. */
    open fun recyclerView(): RecyclerView = findView(binding.root, RecyclerView::class.java)
        ?: throw IllegalStateException("${javaClass.simpleName}: the layout has no RecyclerView")

    val recyclerView: RecyclerView get() = recyclerView()

    /** The layout's SwipeRefreshLayout, if it has one. */
    open fun swipeLayout(): SwipeRefreshLayout? = findView(binding.root, SwipeRefreshLayout::class.java)

    fun setLoadState(state: LoadState2) {
        loadState.value = state
    }

    /**
     * Reloads the list from its first page. Unless [force], a refresh already under way is left
     * to finish. [updateAllLoadedPages] also takes the list back to the top at once.
     */
    fun refresh(force: Boolean = false, updateAllLoadedPages: Boolean = false) {
        val adapter = _adapter ?: return
        if (!force && refreshState is LoadState.Loading) return
        refreshing.value = true
        noMoreData = false
        if (updateAllLoadedPages) recyclerView().scrollToPosition(0)
        adapter.refresh()
    }

    /** Sets up the list view: layout manager, adapters with their header and footer. */
    open fun setupList() {
        val list = recyclerView()
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(requireContext())
        val header = createHeaderAdapter()
        val footer = createFooterAdapter()
        val adapters = ArrayList<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
        if (header != null) {
            adapters.add(header)
        }
        adapters.add(adapter)
        if (footer != null) {
            adapters.add(footer)
        }
        adapter.addLoadStateListener { states ->
            header?.loadState = states.prepend
            footer?.loadState = states.append
        }
        list.adapter = if (adapters.size == 1) adapter else ConcatAdapter(adapters)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = createAdapter()
        _adapter = adapter
        setupList()
        swipeLayout()?.setOnRefreshListener { refresh(force = true) }
        adapter.addLoadStateListener { states ->
            val refresh = states.source.refresh
            refreshState = refresh
            if (states.source.append.endOfPaginationReached) noMoreData = true
            val empty = adapter.itemCount == 0
            when {
                refresh is LoadState.Loading -> if (empty) setLoadState(LoadState2.LOADING)
                refresh is LoadState.Error -> setLoadState(if (empty) LoadState2.ERROR else LoadState2.CONTENT)
                empty && states.source.append.endOfPaginationReached -> setLoadState(LoadState2.EMPTY)
                else -> setLoadState(LoadState2.CONTENT)
            }
            if (refresh !is LoadState.Loading) swipeLayout()?.isRefreshing = false
        }
        submitPages(adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            RefreshStateObserver(this@FSRefreshListBaseFragment).observe()
        }
        // The layout's PageLoadingView, if it has one, covers the list while its first page loads
        // or fails, with a retry; an empty list is told by the footer row.
        findView(binding.root, PageLoadingView::class.java)?.let { page ->
            page.setOnRetryListener { refresh(force = true) }
            viewLifecycleOwner.lifecycleScope.launch { loadState.collect { state -> page.setState(state.takeIf { it != LoadState2.EMPTY }) } }
        }
    }

    private fun submitPages(adapter: P) {
        val pages = pagingData ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pages.collectLatest { adapter.submitData(it) }
            }
        }
    }

    override fun onDestroyView() {
        _adapter?.let { detachAdapterCallbacks(it) }
        super.onDestroyView()
        _adapter = null
    }

    private fun <V : View> findView(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findView(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }
}
