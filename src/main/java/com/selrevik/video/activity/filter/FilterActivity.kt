/*
 * Shows a grid of series under a header of six filter rows, which are built from filter conditions
 * loaded through HistoryRepository. loadData starts the load, and a success result fills the rows:
 * 0 channel, 1 sort, 2 language, 3 region, 4 type and 5 year. The same result sets up the grid
 * layout and installs the change listener. Each later selection is copied into FilterViewModel and
 * the list adapter is refreshed. The channels list and selectedChannelId are shared by the channel
 * row, the type row and the EVENT_UPDATE_CAT2 handler. filterHeader exists only after
 * headerAdapter has first been evaluated.
 */
package com.selrevik.video.activity.filter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrevik.video.FSApplication
import com.selrevik.video.FSRefreshListSimpleActivity
import com.selrevik.video.R
import com.selrevik.video.activity.SearchActivity
import com.selrevik.video.data.preference.ParentalLockPreference
import com.selrevik.video.data.repository.HistoryRepository
import com.selrevik.video.databinding.ActivityFilterBinding
import com.selrevik.video.http.response.filter.FilterConditionResponse
import com.selrevik.video.model.Channel
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.model.filter.FilterShowType
import com.selrevik.video.result.EmptyResult
import com.selrevik.video.result.ErrorResult
import com.selrevik.video.result.LoadResult
import com.selrevik.video.result.SuccessResult
import com.selrevik.video.state.LoadState2
import com.selrevik.video.view.adapter.GridHeaderSpacingItemDecoration
import com.selrevik.video.view.adapter.filter.FilterHeaderAdapter
import com.selrevik.video.view.adapter.filter.FilterListAdapter
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.filter.ResourceFilterHeader
import com.selrevik.video.viewmodel.SettingViewModel
import com.selrevik.video.viewmodel.filter.FilterViewModel
import g.g.a.d.c.m.s.AppHelpers
import g.j.a.a
import kotlinx.coroutines.launch

class FilterActivity :
    FSRefreshListSimpleActivity<Series, RecyclerView.ViewHolder, FilterListAdapter, ActivityFilterBinding>() {

    private val filterViewModel by viewModels<FilterViewModel>()
    private val settingViewModel by viewModels<SettingViewModel>()

    /**
     * Zero means no explicit choice, so the first channel is treated as selected; otherwise it
     * holds the channelId picked in row 0.
     */
    private var selectedChannelId = 0
    /**
     * Assigned only inside the headerAdapter lazy block; any code that touches it before that
     * block has run fails as uninitialized.
     */
    private lateinit var filterHeader: ResourceFilterHeader
    /**
     * Refilled from each successful load and reused to rebuild row 0 when EVENT_UPDATE_CAT2
     * arrives.
     */
    private var channels = mutableListOf<Channel>()

    private val listAdapter by lazy { FilterListAdapter() }

    /**
     * Only the value 0 triggers a rebuild of the channel row, which re-applies the current
     * parental-lock state to the stored channels.
     */
    private val catChangeListener: (Int) -> Unit = { integer ->
        if (integer == 0) filterHeader.addItems(buildChannelItems(channels), 0)
    }

    /**
     * Creating the adapter is also what creates filterHeader, so the first read of this property
     * must come before any header update.
     */
    private val headerAdapter: FilterHeaderAdapter by lazy {
        filterHeader = ResourceFilterHeader(this)
        FilterHeaderAdapter(filterHeader)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.vSearch.setOnClickListener { onSearchClick(it) }

        // Swaps in a fixed load-state listener so the list adapter reports states through it.
        getListAdapter().loadState = FilterLoadStateListener.INSTANCE
        LiveEventBus.get("EVENT_UPDATE_CAT2", Int::class.java).observe(this, catChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the same listener instance registered in onCreate, so the lambda must stay a
        // single stored field.
        LiveEventBus.get("EVENT_UPDATE_CAT2", Int::class.java).removeObserver(catChangeListener)
    }

    /**
     * Opens SearchActivity with cat_id fixed at 1, independent of the selected channel.
     */
    fun onSearchClick(v: View) {
        val intent = Intent()
        intent.setClass(FSApplication.getContext(), SearchActivity::class.java)
        intent.putExtra("cat_id", 1)
        startActivity(intent)
    }

    override fun getListAdapter(): FilterListAdapter {
        return listAdapter
    }

    override fun getHeaderAdapter(): FilterHeaderAdapter? {
        return headerAdapter
    }

    override fun loadData() {
        observeFilterData()
    }

    /**
     * Each call makes a fresh LiveData and adds a new observer for it, so earlier loads cannot
     * deliver into this observer.
     */
    private fun observeFilterData() {
        val liveData = MutableLiveData<LoadResult>()
        // Runs on filterViewModel's scope with the repository's dispatcher; the repository posts
        // its LoadResult into liveData.
        filterViewModel.viewModelScope.launch(HistoryRepository.dispatcher) {
            HistoryRepository.loadFilterCondition(liveData)
        }

        liveData.observe(this) { d: LoadResult ->
            handleFilterResult(d)
        }
    }

    /**
     * Only SuccessResult, ErrorResult and EmptyResult are handled; any other LoadResult is
     * ignored.
     */
    private fun handleFilterResult(d: LoadResult) {
        if (d is SuccessResult) {
            val filterData = d.data as FilterConditionResponse
            if (AppHelpers.H(filterData.channels)) {
                // 没有频道数据，直接关闭页面
                finish()
                AppHelpers.e1(2131755044)
            } else {
                channels.clear()
                channels.addAll(filterData.channels)
                // Resets the stored selection to 0 when it is negative or greater than the channel
                // count.
                if (selectedChannelId > channels.size || selectedChannelId < 0) {
                    selectedChannelId = 0
                }

                // Row 0 is rebuilt with hidden channels filtered out; see buildChannelItems.
                filterHeader.addItems(buildChannelItems(channels), 0)
                // Sort row has no leading catch-all entry, so the first sort is selected by
                // default; with no sorts the row is empty.
                filterHeader.addItems(
                    mutableListOf<ResourceFilterHeader.Item>().apply {
                        if (AppHelpers.N0(filterData.sorts)) {
                            filterData.sorts.forEachIndexed { idx, item ->
                                add(ResourceFilterHeader.Item(item.title, item.id, idx == 0))
                            }
                        }
                    }, 1
                )
                // Region, language and year rows each start with a selected default entry (id 0,
                // or code "" for years) followed by unselected server options.
                filterHeader.addItems(
                    mutableListOf(ResourceFilterHeader.Item(getString(2131755201), 0, true)).apply {
                        if (AppHelpers.N0(filterData.regions)) {
                            filterData.regions.forEachIndexed { _, item ->
                                add(ResourceFilterHeader.Item(item.regionName, item.regionId, false))
                            }
                        }
                    }, 3
                )

                // With no explicit selection the type row uses channels[0], the first channel from
                // the server, even when row 0 hides it.
                filterHeader.addItems(buildTypeItems(if (selectedChannelId == 0) channels[0].channelId else selectedChannelId, filterData.typesMap), 4)
                filterHeader.addItems(
                    mutableListOf(ResourceFilterHeader.Item(getString(2131755200), 0, true)).apply {
                        if (AppHelpers.N0(filterData.langs)) {
                            filterData.langs.forEachIndexed { _, item ->
                                add(ResourceFilterHeader.Item(item.langName, item.langId, false))
                            }
                        }
                    }, 2
                )
                filterHeader.addItems(
                    mutableListOf(ResourceFilterHeader.Item(getString(2131755203), "", true)).apply {
                        if (AppHelpers.N0(filterData.yearRanges)) {
                            filterData.yearRanges.forEachIndexed { _, item ->
                                add(ResourceFilterHeader.Item(item.name, item.code, false))
                            }
                        }
                    }, 5
                )

                // Position 0 and an empty list take all 3 spans, while items take one span each.
                // With 7 items, position 0 spans 3 and positions 1 to 6 fill two rows of three.
                val manager = GridLayoutManager(this, 3)
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (listAdapter.itemCount == 0) {
                            manager.spanCount
                        } else {
                            if (position == 0) {
                                manager.spanCount
                            } else 1
                        }
                    }
                }
                binding.vContent.addItemDecoration(GridHeaderSpacingItemDecoration(3, 40, true))
                binding.vContent.layoutManager = manager
                // The listener captures this response, so later type rows come from the typesMap
                // of this load.
                iniFilterOptionListener(filterData)
            }

            // Runs for every success result, including the branch that just called finish.
            lifecycleScope.launchWhenCreated { settingViewModel.updateFilterSettings(this@FilterActivity) }
        } else if (d is ErrorResult) {
            // ErrorResult and EmptyResult both show the ERROR load state; only the message
            // differs.
            getLoadStateAdapter().setState(LoadState2.ERROR)
            AppHelpers.f1(d.msg)
        } else if (d is EmptyResult) {
            getLoadStateAdapter().setState(LoadState2.ERROR)
            AppHelpers.e1(2131755188)
        }
    }

    /**
     * Channels with catId 2 are skipped unless the parental-lock state is 0. For [A id 5 cat 1, B
     * id 9 cat 2] with the lock at 1, only A is returned. With selectedChannelId 0, A is selected
     * because its index is 0.
     */
    private fun buildChannelItems(list: List<Channel>?): List<ResourceFilterHeader.Item> {
        val items = mutableListOf<ResourceFilterHeader.Item>()
        if (AppHelpers.N0(list)) {
            list?.forEachIndexed { idx, item ->
                val parentalLock = ParentalLockPreference.getState()
                val showed = if (item.catId != 2 || parentalLock == 0) {
                    // Selection uses the index in the full list, so hiding index 0 leaves no item
                    // selected when selectedChannelId is 0.
                    ResourceFilterHeader.Item(item.channelName, item.channelId, if (selectedChannelId == 0) idx == 0 else item.channelId == selectedChannelId)
                } else null
                if (showed != null) {
                    items.add(showed)
                }
            }
        }
        return items
    }

    private fun buildTypeItems(
        channelId: Int,
        typesMap: Map<Int, List<FilterShowType>>?
    ): MutableList<ResourceFilterHeader.Item> {
        // A null or empty map gives an empty row with no default entry. A map without channelId
        // gives only the default entry with id 0.
        if (typesMap.isNullOrEmpty()) return mutableListOf()
        val types = typesMap[channelId] ?: emptyList()
        return mutableListOf<ResourceFilterHeader.Item>().apply {
            add(ResourceFilterHeader.Item(getString(2131755202), 0, true))
            types.forEach { add(ResourceFilterHeader.Item(it.showTypeName, it.showTypeId, false)) }
        }
    }

    /**
     * Copies the selected item of each row into the view model; year uses code, while all the
     * other rows use id.
     */
    private fun syncFilterSelections() {
        filterViewModel.apply {
            // region is set from row 0, the channel row, and regionId is set from row 3.
            region = filterHeader.getSelectedItem(0).id
            showType = filterHeader.getSelectedItem(4).id
            regionId = filterHeader.getSelectedItem(3).id
            langId = filterHeader.getSelectedItem(2).id
            yearCode = filterHeader.getSelectedItem(5).code
            sortId = filterHeader.getSelectedItem(1).id
        }
    }

    private fun iniFilterOptionListener(response: FilterConditionResponse) {
        filterHeader.setConditionChangeListener { c ->
            if (c.type == 0) {
                channels.forEach {
                    // The notice dialog is considered only for the chosen channel, and only when
                    // it has catId 2 and a non-empty notice.
                    if (c.id != it.channelId || it.catId != 2 || it.notice.isNullOrEmpty()) return@forEach
                    // the notice is only shown while the user has not decided yet
                    if (ParentalLockPreference.getState() == -1) ConfirmDialog(it.notice,
                        getString(R.string.continue_browser),
                        getString(R.string.close_forever),
                        ContinueBrowseListener(this@FilterActivity),
                        CloseForeverListener(this@FilterActivity)
                    ).apply {
                        // Colors are read through the Context that a.a returns, using
                        // Context.getColor on API 23 and later and Resources.getColor on older
                        // versions.
                        cancelTextColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            (a.a.invoke() as Context).getColor(2131099935) else (a.a.invoke() as Context).resources.getColor(2131099935)
                        confirmTextColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            (a.a.invoke() as Context).getColor(2131099701) else (a.a.invoke() as Context).resources.getColor(2131099701)
                        isShowMiddleLine = true
                        // Not cancelable, so the dialog closes only through one of its two
                        // listeners.
                        isCancelable = false
                    }.show(supportFragmentManager, null)
                }
                // The new channel is recorded before the type row is rebuilt, so a later
                // EVENT_UPDATE_CAT2 rebuild keeps this selection.
                selectedChannelId = c.id
                filterHeader.addItems(buildTypeItems(c.id, response.typesMap), 4)
            }
            // The view model is synced before refresh so the reload reads the new filter values.
            syncFilterSelections()
            getRefreshLayout().setRefreshing(true)
            getListAdapter().refresh()
        }
    }

}
