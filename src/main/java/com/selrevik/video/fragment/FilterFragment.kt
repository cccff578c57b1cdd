/*
 * Shows a paged grid of series filtered by channel and type, with a filter header above the list.
 * The view model holds the current condition and the server's filter options, and both survive
 * recreation through the saved state. When the options arrive, applyFilterConditions fills the
 * channel lists and picks a valid channel, and the build methods turn channels and types into
 * header items marked selected against the current condition. The header is created in
 * createHeaderAdapter and dropped in onDestroyView. Reloads are driven by three observers wired in
 * onViewCreated.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View

import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.callbacks.FilterClickListener
import app.ui.callbacks.FilterObserver
import app.ui.callbacks.FilterSeriesClickHandler

import com.selrevik.video.R
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.FilterShowType
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivityFilterBinding
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.adapter.GridHeaderSpacingItemDecoration
import com.selrevik.video.view.adapter.filter.FilterHeaderAdapter
import com.selrevik.video.view.adapter.filter.FilterListAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.view.filter.ResourceFilterHeader
import com.selrevik.video.viewmodel.filter.FilterViewModel

import app.AppInitializer
import common.vm

import app.store.SettingStore

import util.StringUtils

class FilterFragment : HomeStatisticsListFragment<Series, SearchListAdapter.ViewHolder, FilterListAdapter, ActivityFilterBinding, FilterViewModel>(
    R.layout.activity_filter,
    ActivityFilterBinding::bind,
    { fragment, ownerProducer, extrasProducer, factoryProducer ->
        vm<FilterViewModel>(fragment, ownerProducer, extrasProducer, factoryProducer)
    }
) {

    // Typed view of the base view model; pagingData and every condition read go through it.
    private val _viewModel get() = viewModel as FilterViewModel

    override val statisticsParams: Map<String, String>? = mapOf(
        "page" to "FILTER"
    )

    override fun createAdapter() = FilterListAdapter().apply {
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    }

    override val pagingData
        get() = _viewModel.resourceFlow

    // The catId of the channel shown, handed to the search opened from here.
    val pageIndex: Int get() = visibleChannels.firstOrNull { it.channelId == _viewModel.conditionLiveData.value?.channelId }?.catId ?: 1
    // Set when the header adapter is made and cleared with the view, so it is null whenever no
    // view exists.
    var filterHeader: ResourceFilterHeader? = null
    // Both lists are refilled on each applyFilterConditions call; visibleChannels is the subset
    // the user may pick.
    val allChannels: MutableList<Channel> = ArrayList()
    val visibleChannels: MutableList<Channel> = ArrayList()

    // Returns an empty list for a null or empty input; otherwise one item per channel, selected
    // where its id equals the condition's channel. The condition value must be non-null.
    fun buildChannelItems(list: List<Channel>?): List<ResourceFilterHeader.FilterItem> {
        val items = ArrayList<ResourceFilterHeader.FilterItem>()
        if (StringUtils.isNotEmpty(list)) {
            list?.forEach { channel ->
                val selected = channel.channelId == _viewModel.conditionLiveData.value!!.channelId
                items.add(ResourceFilterHeader.FilterItem(channel.channelName, channel.channelId, selected))
            }
        }
        return items
    }

    // A null or empty map gives no items at all, not even the leading entry; a channel absent from
    // the map gives only the leading entry.
    fun buildTypeItems(
        channelId: Int,
        map: Map<Int, List<FilterShowType>>?
    ): List<ResourceFilterHeader.FilterItem> {
        val items = ArrayList<ResourceFilterHeader.FilterItem>()
        if (map.isNullOrEmpty()) {
            return items
        }
        val types = map[channelId] ?: emptyList()
        // leading entry with id 0, selected while no type is chosen
        items.add(ResourceFilterHeader.FilterItem(getString(2115174604), 0, _viewModel.conditionLiveData.value!!.typeId == 0))
        for (type in types) {
            val selected = type.showTypeId == _viewModel.conditionLiveData.value!!.typeId
            items.add(ResourceFilterHeader.FilterItem(type.showTypeName, type.showTypeId, selected))
        }
        return items
    }

    // On a fresh start the condition takes the channelId argument, 1 when absent; after recreation
    // the saved condition replaces it and the saved options are restored only when present.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null == savedInstanceState) {
            _viewModel.conditionLiveData.value!!.changeChannelId(arguments?.getInt("channelId", 1) ?: 1, false)
        } else {
            _viewModel.conditionLiveData.value = savedInstanceState.getParcelable("filter_condition")
            val response = savedInstanceState.getParcelable<FilterConditionResponse>("filter_conditions")
            if (response != null) {
                _viewModel.conditionResponse.value = response
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        filterHeader = null
    }

    // Stores the values under the keys onCreate reads back.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("filter_condition", _viewModel.conditionLiveData.value)
        outState.putParcelable("filter_conditions", _viewModel.distinctConditionResponse.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewBinding as ActivityFilterBinding).backButton.setOnClickListener(FilterClickListener(this, 0))
        (viewBinding as ActivityFilterBinding).searchButton.setOnClickListener(FilterClickListener(this, 1))
        (listAdapter as FilterListAdapter).apply {
            seriesClickHandler = FilterSeriesClickHandler(this@FilterFragment)
        }
        // Each observer gets a distinct index for its source: 0 for new filter options, 1 for the
        // home refresh event, 2 for app initialization state.
        val appInitializer = AppInitializer
        appInitializer.state.observe(
            viewLifecycleOwner,
            FilterObserver(
                this@FilterFragment,
                2
            )
        )
        _viewModel.distinctConditionResponse.observe(
            viewLifecycleOwner,
            FilterObserver(
                this@FilterFragment,
                0
            )
        )
        homeViewModel.refreshEvent.observe(viewLifecycleOwner, FilterObserver(this, 1))
        // Shown as loading until a source triggers a load.
        setLoadState(LoadState2.LOADING)
    }

    override fun createHeaderAdapter(): LoadStateAdapter<*> {
        val context = requireContext()
        val filterHeader = ResourceFilterHeader(context)
        this.filterHeader = filterHeader
        return FilterHeaderAdapter(filterHeader)
    }

    override fun setupList() {
        super.setupList()
        val layoutManager = GridLayoutManager(requireContext(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With no items every position spans all three columns; otherwise position 0 spans
            // full width and the rest fill three per row.
            override fun getSpanSize(position: Int): Int =
                if ((listAdapter as FilterListAdapter).itemCount == 0) layoutManager.spanCount else if (position == 0) layoutManager.spanCount else 1
        }
        recyclerView.addItemDecoration(GridHeaderSpacingItemDecoration(3, 40, true))
        recyclerView.layoutManager = layoutManager
    }

    // Returns true only when the selected channel had to change. A cat2 handle setting of 0 hides
    // channels with catId 2. An old channel id that is still visible is kept; otherwise the first
    // visible channel is used, or 0 when none remain. For example, old id 5 with visible ids 3 and
    // 7 gives 3, so the condition is replaced with channel 3 and true is returned.
    fun applyFilterConditions(response: FilterConditionResponse): Boolean {
        allChannels.clear()
        visibleChannels.clear()
        allChannels.addAll(response.channels)
        visibleChannels.addAll(
            if (SettingStore.getCat2Handle() == 0)
                allChannels.filter { it.catId != 2 }
            else
                allChannels
        )
        val oldCondition = _viewModel.conditionLiveData.value!!
        val requiredChannelId = if (oldCondition.channelId > 0) {
            if (visibleChannels.any { it.channelId == oldCondition.channelId }) oldCondition.channelId
            else if (visibleChannels.isNotEmpty()) visibleChannels[0].channelId
            else 0
        } else {
            if (visibleChannels.isNotEmpty()) visibleChannels[0].channelId else 0
        }
        if (requiredChannelId != oldCondition.channelId) {
            _viewModel.conditionLiveData.value = oldCondition.changeChannelId(requiredChannelId, true)
            return true
        }
        return false
    }
}
