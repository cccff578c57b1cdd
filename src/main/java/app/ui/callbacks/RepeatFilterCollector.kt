/*
 * Each time the host fragment's view lifecycle reaches minState, it reads the latest filter
 * condition data from FilterFragment's view model and applies it. It refreshes only when applying
 * returns true, then hides the first header view and rebuilds the channel options.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.fragment.FilterFragment

/**
 * 筛选条件收集回调
 */
class RepeatFilterCollector(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val filterFragment: FilterFragment
) {

    /**
     * Suspends until the view lifecycle is destroyed, re-running the block on each return to
     * minState, so it must be called from a coroutine; a null value skips that pass.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            // 获取筛选数据
            filterFragment.viewModel.distinctConditionResponse.value?.let { data ->
                if (filterFragment.applyFilterConditions(data)) {
                    filterFragment.refresh()
                }
                // 隐藏筛选头部的第一个视图
                filterFragment.filterHeader?.views?.getOrNull(0)?.visibility  = View.GONE
                // 构建频道数据
                filterFragment.filterHeader?.setOptions(filterFragment.buildChannelItems(filterFragment.visibleChannels), 0)
            }
        }
    }

}
