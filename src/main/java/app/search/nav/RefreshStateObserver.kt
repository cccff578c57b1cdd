/*
 * Watches a paging list fragment's load states together with its refreshing and loadingMore flags.
 * It clears both flags once a relevant state arrives, then scrolls to the top after a refresh or
 * toward the end after a load-more. observe suspends while it collects, so it must run in a
 * coroutine tied to the fragment.
 */
package app.search.nav

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import paging.asLoadStates

class RefreshStateObserver(private val fragment: FSRefreshListBaseFragment<*, *, BasePagingAdapter<*, *>, *, *>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observe() {
        // Only changes in refresh state pass the first flow, so append and prepend updates alone
        // do not re-emit the combination.
        combine(
            fragment.adapter.loadStateFlow.asLoadStates().distinctUntilChangedBy(RefreshStateSelector),
            fragment.refreshing,
            fragment.loadingMore,
        ) { states, refreshing, loadingMore -> states to (refreshing to loadingMore) }
            .mapLatest { it }
            // Pass on a finished refresh while the swipe indicator may still show, or any pending refresh / load-more request
            .filter {
                (it.first.refresh is LoadState.NotLoading && fragment.swipeLayout()?.isRefreshing != false) ||
                    it.second.first || it.second.second
            }
            .collect {
                val loaderState = it.second
                // Both flags are reset before scrolling, and this re-emits the combination; with
                // both false it passes the filter only while refresh is NotLoading and the swipe
                // indicator is still showing.
                fragment.refreshing.value = false
                fragment.loadingMore.value = false
                // If refresh and load-more are both pending, the refresh branch wins and the view
                // scrolls to the top.
                if (loaderState.first) {
                    // Posting defers the scroll until the RecyclerView has handled its queued
                    // work, and launchWhenCreated runs it only once the fragment is at least
                    // CREATED.
                    fragment.recyclerView().post {
                        fragment.lifecycleScope.launchWhenCreated {
                            if (!fragment.noMoreData) {
                                fragment.recyclerView().scrollToPosition(0)
                            }
                        }
                    }
                } else if (loaderState.second) {
                    fragment.recyclerView().post {
                        fragment.lifecycleScope.launchWhenCreated {
                            if (!fragment.noMoreData) {
                                fragment.recyclerView().scrollToPosition(fragment.adapter.itemCount)
                            }
                        }
                    }
                }
            }
    }
}
