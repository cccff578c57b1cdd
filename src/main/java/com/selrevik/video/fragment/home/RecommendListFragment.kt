/*
 * Shows one channel's paged recommend feed, collecting it from the activity-scoped
 * RecommendViewModel by channel id. The channel comes in the arguments set by newInstance and is
 * written to saved state, so it survives recreation. onViewCreated builds a fresh adapter with a
 * load-state footer and starts collecting. refreshData either refreshes the pages already shown
 * or, after a channel change, starts collecting the new channel's flow. Each public method returns
 * early when there is no view.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.episode.RecommendClickAction
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.databinding.FragmentRecommendListBinding
import com.selrevik.video.view.adapter.CommonFooterAdapter
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter
import com.selrevik.video.viewmodel.home.RecommendViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One channel's recommend feed in the home pager, paged from the server, with pull to refresh and
 * a footer that retries a failed page. Tapping a banner or cell opens its series.
 */
class RecommendListFragment : FSBaseFragment<FragmentRecommendListBinding>(
    R.layout.fragment_recommend_list,
    FragmentRecommendListBinding::bind
) {
    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var channel: Channel

    private val recommendViewModel: RecommendViewModel by activityViewModels()

    private var adapter: RecommendResourceAdapter? = null

    private var pagesJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before the arguments, so a channel that was changed and then saved
        // is the one restored. If neither holds a channel, the !! throws.
        channel = savedInstanceState?.getParcelable("channel") ?: requireArguments().getParcelable("channel")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("channel", channel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = RecommendResourceAdapter()
        this.adapter = adapter
        adapter.onShowClick = RecommendClickAction(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The footer receives a retry for a failed page, the no-more text, and a check for whether
        // the list is empty.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(
            CommonFooterAdapter({ adapter.retry() }, { R.string.list_no_more }, { adapter.itemCount == 0 })
        )
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
        adapter.addLoadStateListener {
            // Any refresh state other than Loading stops the spinner. bindingOrNull stops a
            // load-state callback that arrives after the view is gone from touching the binding.
            if (it.refresh !is LoadState.Loading) bindingOrNull()?.swipeRefresh?.isRefreshing = false
        }
        submitPages()
    }

    private fun bindingOrNull(): FragmentRecommendListBinding? = if (view != null) binding else null

    /**
     * Without an adapter, meaning no view, this does nothing. Otherwise the old collection is
     * cancelled first, so the previous channel's pages stop reaching the adapter.
     */
    private fun submitPages() {
        val adapter = adapter ?: return
        pagesJob?.cancel()
        // The flow is fetched once, outside the repeat block, so each return to STARTED collects
        // that same flow again.
        val flow = recommendViewModel.pagingFlow(channel.channelId)
        pagesJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collectLatest { adapter.submitData(it) }
            }
        }
    }

    /**
     * Shows the spinner and refreshes the current pages without scrolling.
     */
    fun refreshData() {
        refreshData(false, true, false)
    }

    /**
     * Reloads the feed: [scrollToTop] first, [showRefreshing] shows the swipe spinner, and
     * [channelChanged] takes the pages of the (new) [channel] instead of refreshing the ones shown.
     */
    fun refreshData(scrollToTop: Boolean, showRefreshing: Boolean, channelChanged: Boolean) {
        if (view == null) return
        if (scrollToTop) binding.recyclerView.scrollToPosition(0)
        if (showRefreshing) binding.swipeRefresh.isRefreshing = true
        if (channelChanged) submitPages() else adapter?.refresh()
    }

    fun smoothScrollToTop() {
        if (view != null) binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        pagesJob = null
        adapter = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(channel: Channel) = RecommendListFragment().apply {
            arguments = bundleOf("channel" to channel)
        }
    }
}
