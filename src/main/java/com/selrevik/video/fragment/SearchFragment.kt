/*
 * Runs a search screen with a text field, a type spinner, a history grid, a hot-word grid and a
 * paged two-column result grid. onViewCreated wires the listeners and observers and loads hot
 * words and suggestions. On first creation it then either searches the argument text or focuses
 * the field. doSearch resolves the keyword, falling back to the hint, and skips a repeat of the
 * query already held by the view model. Otherwise it updates and saves the history, writes
 * keyword, lastSearchType and catId into the view model, logs an analytics event and reloads the
 * list fed by viewModel.resultsFlow.
 */
package com.selrevik.video.fragment

import analytics.Analytics as AnalyticsReporter
import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.callbacks.HotWordClick
import app.ui.callbacks.SearchClickListener
import app.ui.callbacks.SearchEditorActionListener
import app.ui.callbacks.SearchHistoryClick
import app.ui.callbacks.SearchObserver
import app.ui.callbacks.SearchSeriesClick
import app.ui.callbacks.SearchSpinnerListener
import app.ui.callbacks.SearchTextWatcher
import app.ui.callbacks.SearchWordListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.repository.SearchRepository
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.statistics.SearchSource
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.viewmodel.SearchViewModel
import config.SearchConfig
import common.vm
import delegates.autoClearedLazy
import delegates.viewLifecycleLazy
import dispatch.AppDispatchers
import json.gson.GsonHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.store.SearchHistoryStore
import serialization.GsonHolder
import util.KeyboardUtils
import util.StringUtils

class SearchFragment :
    HomeStatisticsListFragment<Series, SearchListAdapter.ViewHolder, SearchListAdapter, ActivitySearchBinding, SearchViewModel>(R.layout.activity_search, ActivitySearchBinding::bind, ::vm) {
    /**
     * Compared with viewModel.filterType to spot a repeated query and sent as search_type in the
     * analytics event; it stays -1 until something assigns it.
     */
    var lastSearchType = -1

    val historyAdapter: SearchHistoryAdapter by viewLifecycleLazy({ SearchHistoryAdapter() }, { })
    val hotAdapter: SearchHotAdapter by autoClearedLazy { SearchHotAdapter() }
    /**
     * Read once; 1 when there are no arguments or no "cat_id" key. Besides the repeat check in
     * doSearch, a value of 2 makes onViewCreated focus the field instead of searching.
     */
    val catId: Int by lazy { arguments?.getInt("cat_id", 1) ?: 1 }

    private val searchText: String? by lazy { arguments?.getString("search_text") }

    /**
     * "NONE" when absent; sent as source_page both in statisticsParams and in the search_video
     * event.
     */
    private val sourcePage: String by lazy { arguments?.getString("source_page") ?: "NONE" }

    /**
     * A new map is built on every read, for example {page=SEARCH, source_page=NONE} when no source
     * page was passed.
     */
    override val statisticsParams: Map<String, String>?
        get() = hashMapOf("page" to "SEARCH").also {
                it["source_page"] = sourcePage
            }

    /**
     * loadSuggestions runs on the view model's scope with the IO dispatcher, so the load is tied
     * to the view model rather than the view; doSearch calls this again after each new search.
     */
    fun observeSearchResults() {
        viewModel.viewModelScope.launch(AppDispatchers.io) {
            viewModel.loadSuggestions()
        }
        // One observer per view: the one added by an earlier call is replaced.
        viewModel.suggestions.removeObservers(viewLifecycleOwner)
        viewModel.suggestions.observe(viewLifecycleOwner, SearchObserver(this, 3))
    }

    /**
     * Searches the field's text, or its hint when the text is blank; source is reported as
     * keyword_source except when the hint is used, which reports HINT.
     */
    fun doSearch(source: SearchSource) {
        var keywordSource = source
        var text: CharSequence = binding.layoutSearch.edtSearch.text
        if (text.isBlank()) {
            text = binding.layoutSearch.edtSearch.hint ?: ""

            // Neither text nor hint: only the history is shown and nothing is searched.
            if (text.isBlank()) {
                binding.setShowHistory(true)
                return
            } else {
                // The hint is copied into the field so the field shows the keyword that is
                // actually searched.
                binding.layoutSearch.edtSearch.setText(text)
                keywordSource = SearchSource.HINT
            }
        }
        // Caret goes to the end of the keyword.
        binding.layoutSearch.edtSearch.setSelection(text.length)

        val keyword = text.toString()
        val viewModel = viewModel
        val vmKeyword = viewModel.queryHolder.get()
        // Same keyword, type and catId as the query already stored: only the refresh indicator is
        // stopped and history hidden, with no history change, event or reload.
        if (StringUtils.isEqual(vmKeyword, keyword) &&
            viewModel.filterType.value == lastSearchType &&
            viewModel.pageNumber.value == catId
        ) {
            binding.swipeRefresh.isRefreshing = false
            binding.setShowHistory(false)
            return
        }

        // Move the keyword to the front of the history, keeping at most 12 entries.
        SearchHistoryStore.loadHistory()
        val history = SearchHistoryStore.history
        // A known keyword is only moved, so the size stays the same. With 12 entries, a new
        // keyword makes 13 and removeAt(12) drops the last, oldest one.
        if (history.contains(keyword)) {
            history.remove(keyword)
            history.add(0, keyword)
        } else {
            history.add(0, keyword)
            if (history.size > 12) {
                history.removeAt(12)
            }
        }
        val gson = GsonHelper.gsonLazy.value
        // The whole list is written as JSON under "resource-search-history", replacing the
        // previous value.
        val newRecords = gson.toJson(history, GsonHolder.type)
        SearchHistoryStore.store.putString("resource-search-history", newRecords)

        KeyboardUtils.hideSoftInput(requireActivity())

        // Storing the new query here lets the check above recognise the next identical search.
        viewModel.queryHolder.set(keyword)
        viewModel.filterType.value = lastSearchType
        viewModel.pageNumber.value = catId
        viewModel.loadingState.value = 1

        val params = HashMap<String, String>()
        params["keyword"] = keyword
        params["keyword_source"] = keywordSource.toString()
        params["search_type"] = lastSearchType.toString()
        params["source_page"] = sourcePage
        // One search_video event per search that passes the repeat check.
        AnalyticsReporter.logEvent("search_video", params)

        binding.setShowHistory(false)
        binding.setLoadState(LoadState2.CONTENT)
        observeSearchResults()
        // Reloads the result list for the new keyword.
        refresh(force = true, updateAllLoadedPages = true)
    }

    /**
     * Detaches the watcher added in onViewCreated so it is not left on this binding's text field.
     */
    override fun onUnbind(binding: ActivitySearchBinding) {
        super.onUnbind(binding)
        val edtSearch: EditText = binding.layoutSearch.edtSearch
        edtSearch.removeTextChangedListener(textWatcher)
    }

    /**
     * Assigned in onViewCreated and read in onUnbind.
     */
    lateinit var textWatcher: TextWatcher
    override fun createAdapter(): SearchListAdapter = SearchListAdapter()

    override val pagingData: Flow<PagingData<Series>>? get() = viewModel.resultsFlow

    override fun recyclerView() = binding.rvResult

    /**
     * Wires every listener and observer, but acts on the arguments only when there is no saved
     * state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLoadState(LoadState2.NONE)
        binding.setLoading(false)

        binding.btnRetry.setOnClickListener(SearchClickListener(this, 0))
        binding.setShowHistory(true)
        binding.setShowHot(true)

        binding.layoutSearch.tvSearch.setOnClickListener(SearchClickListener(this, 2))
        binding.layoutSearch.edtSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.layoutSearch.ivClear.setOnClickListener(SearchClickListener(this, 1))
        val edtSearch: EditText = binding.layoutSearch.edtSearch
        val watcher = SearchTextWatcher(this)
        // Kept in textWatcher so onUnbind can remove this same instance.
        edtSearch.addTextChangedListener(watcher)
        textWatcher = watcher
        binding.tvCancel.setOnClickListener(SearchClickListener(this, 4))

        val historyLayoutManager = GridLayoutManager(requireActivity(), 2)
        // Auto-measure lets the history grid size itself to its entries.
        historyLayoutManager.isAutoMeasureEnabled = true
        binding.rvHistory.layoutManager = historyLayoutManager
        binding.rvHistory.adapter = historyAdapter
        historyAdapter.itemClickListener = SearchHistoryClick(this)
        historyAdapter.wordListener = SearchWordListener(this)
        binding.ivClearHistory.setOnClickListener(SearchClickListener(this, 3))
        binding.rvHot.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.rvHot.adapter = hotAdapter
        hotAdapter.itemClickListener = HotWordClick(this)

        SearchConfig.hotKeyword.observe(viewLifecycleOwner, SearchObserver(this, 1))

        val createFromResource = ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.video_list_type,
            2114781474
        )
        createFromResource.setDropDownViewResource(R.layout.item_customize_dropdown_view)
        binding.layoutSearch.spinnerType.adapter = createFromResource
        binding.layoutSearch.spinnerType.onItemSelectedListener = SearchSpinnerListener(this)

        (pagingAdapter as SearchListAdapter).itemClickListener = SearchSeriesClick(this)
        observeSearchResults()

        // Hot words load on IO. postValue hands the list over from the background thread, and the
        // observer bound to viewLifecycleOwner receives it only while the view exists.
        val hotWords = MutableLiveData<List<SearchHotWord>>()
        viewModel.viewModelScope.launch(AppDispatchers.io) {
            hotWords.postValue(SearchRepository.loadHotWords())
        }
        hotWords.observe(viewLifecycleOwner, SearchObserver(this, 2))

        // Null only on first creation, so a recreated fragment neither reruns the argument search
        // nor refocuses the field.
        if (savedInstanceState == null) {
            // With no search text, or with catId 2, the field is focused and the keyboard shown
            // after 100 ms. Otherwise the text is searched at once with source OUTSIDE.
            if (searchText.isNullOrBlank() || catId == 2) {
                val searchEdit = binding.layoutSearch.edtSearch
                searchEdit.postDelayed({
                    searchEdit.requestFocus()
                    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.showSoftInput(searchEdit, 0)
                }, 100L)
            } else {
                binding.layoutSearch.edtSearch.setText(searchText)
                doSearch(SearchSource.OUTSIDE)
            }
        }
        homeViewModel.pageEvent.observe(viewLifecycleOwner, SearchObserver(this, 0))
    }

    /**
     * Replaces the result list's layout manager with a two-column grid.
     */
    override fun setupList() {
        super.setupList()
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A position equal to itemCount, just past the last result, takes the whole row. With
            // 10 results, positions 0 to 9 take one column each and position 10 spans both.
            override fun getSpanSize(position: Int): Int =
                if (position == pagingAdapter.itemCount) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
        }
        // Item animations are turned off for the result list.
        binding.rvResult.itemAnimator = null
        binding.rvResult.layoutManager = gridLayoutManager
    }

    companion object {
        /**
         * Exposes the fragment's binding to code outside the class.
         */
        fun bindingOf(fragment: SearchFragment): ActivitySearchBinding = fragment.binding
    }
}
