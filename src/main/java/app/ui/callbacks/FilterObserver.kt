/*
 * Filter-screen observer with three modes chosen by kind. Kind 0 takes a filter-condition response
 * and applies it. It then fills the header rows with options whose selected flags mirror the view
 * model's current condition, and attaches a change listener built from that response. Kind 1
 * refreshes when the reported tab is the selected-filter tab. Other kinds track a page number and
 * launch a collector when it changes.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.filter.FilterConditionChangeListener
import toast.ToastUtils
import util.StringUtils
import com.selrevik.video.R
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.view.filter.ResourceFilterHeader.FilterItem as FilterOption
import kotlinx.coroutines.launch

class FilterObserver(
    private val fragment: FilterFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as FilterConditionResponse
                // The refresh depends only on whether applying the response changed anything. It
                // runs before the channel check, so it can happen even when the rows below are not
                // filled.
                if (fragment.applyFilterConditions(response)) {
                    fragment.refresh()
                }
                // Without channels, only a toast is shown, and the header rows and listener are
                // left as they were.
                if (StringUtils.isEmpty(response.channels)) {
                    ToastUtils.show(R.string.data_exception, false)
                    return
                }
                fragment.filterHeader?.setOptions(fragment.buildChannelItems(fragment.visibleChannels), 0)
                fragment.filterHeader?.setOptions(
                    response.sorts?.map {
                        // Every row reads conditionLiveData.value with !!, so the condition must
                        // be set before a response arrives. A null sort list yields an empty row.
                        FilterOption(it.title, it.id, it.id == fragment.viewModel.conditionLiveData.value!!.sort)
                    }.orEmpty(),
                    1
                )
                // Region, language and year rows start with an "unlimited" option (id 0 or an empty
                // year code), selected while the condition has no choice in that row.
                fragment.filterHeader?.setOptions(
                    (listOf(FilterOption(fragment.getString(R.string.unlimited_region), 0, fragment.viewModel.conditionLiveData.value!!.regionId == 0)) + response.regions.orEmpty().map {
                        FilterOption(it.regionName, it.regionId, it.regionId == fragment.viewModel.conditionLiveData.value!!.regionId)
                    }),
                    3
                )
                // Type options are built from the current channel id and the response's typesMap.
                fragment.filterHeader?.setOptions(
                    fragment.buildTypeItems(fragment.viewModel.conditionLiveData.value!!.channelId, response.typesMap),
                    4
                )
                fragment.filterHeader?.setOptions(
                    (listOf(FilterOption(fragment.getString(R.string.unlimited_lang), 0, fragment.viewModel.conditionLiveData.value!!.langId == 0)) + response.langs.orEmpty().map {
                        FilterOption(it.langName, it.langId, it.langId == fragment.viewModel.conditionLiveData.value!!.langId)
                    }),
                    2
                )
                fragment.filterHeader?.setOptions(
                    (listOf(FilterOption(fragment.getString(R.string.unlimited_year), "", fragment.viewModel.conditionLiveData.value!!.yearRang.isEmpty())) + response.yearRanges.orEmpty().map {
                        FilterOption(it.name, it.code, it.code == fragment.viewModel.conditionLiveData.value!!.yearRang)
                    }),
                    5
                )
                fragment.filterHeader?.setConditionChangeListener(FilterConditionChangeListener(fragment, response))
            }

            1 -> {
                val selectedTab = value as Int?
                if (selectedTab != null && selectedTab == R.id.filter_selected) {
                    fragment.refresh()
                }
            }

            else -> {
                // A new collector starts when the value is null or differs from the stored page
                // number. For example, with 2 stored, a value of 3 starts one and a value of 2
                // does not.
                val pageNumber = value as Int?
                if (pageNumber == null || fragment.viewModel.pageNumber != pageNumber) {
                    val state = Lifecycle.State.RESUMED
                    if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
                        throw IllegalArgumentException("minState must be between INITIALIZED and DESTROYED")
                    }
                    // The collector runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        RepeatFilterCollector(fragment, state, fragment).collect()
                    }
                }
                // The stored number is updated only after the comparison, so repeating the same
                // value launches nothing. A null value leaves the stored number unchanged.
                if (pageNumber != null) fragment.viewModel.pageNumber = pageNumber
            }
        }
    }
}
