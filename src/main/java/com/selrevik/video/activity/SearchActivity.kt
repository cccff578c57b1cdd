/*
 * Runs a search screen: the typed keyword, or the box's hint when the box is empty, is moved to
 * the front of a stored history capped at 12 entries, and a paged search is then started through
 * SearchViewModel. Results go into a two-column grid whose load-state footer fills a whole row,
 * while history and hot words arrive through LiveData observers. lastKeyword and lastType stop the
 * same search from being sent twice in a row, and searchJob holds the one running result
 * collection. onCreate wires every view and listener before it may trigger the first doSearch.
 */
package com.selrevik.video.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager

import com.base.utils.display.DisplayUtils
import com.base.utils.json.JsonUtils
import com.selrevik.video.FSApplication
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.R
import com.selrevik.video.common.SearchHintHolder
import com.selrevik.video.common.app.AppGlobals
import dispatch.AppDispatchers
import com.selrevik.video.common.storage.SearchHistory
import com.selrevik.video.databinding.ActivitySearchBinding
import com.selrevik.video.state.LoadState
import com.selrevik.video.view.adapter.CommonFooterAdapter
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.adapter.search.SearchHotAdapter
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.viewmodel.SearchViewModel
import com.selrevik.video.viewmodel.fetchSearchHints
import com.selrevik.video.viewmodel.loadHotWords

import g.g.a.d.c.m.s.AppHelpers

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchActivity : FSBaseActivity() {
    private val binding by lazy {
        bindContentView(R.layout.activity_search) as ActivitySearchBinding
    }

    private val viewModel by viewModels<SearchViewModel>()

    private val historyAdapter: SearchHistoryAdapter = SearchHistoryAdapter()
    private val hotAdapter: SearchHotAdapter = SearchHotAdapter()

    private val listAdapter: SearchListAdapter = SearchListAdapter()
    /**
     * Defaults to 1 when the extra is absent; the value 2 switches the hint to the book hint and
     * stops any passed-in text from being searched at launch.
     */
    private val catId by lazy {
        intent.getIntExtra("cat_id", 1)
    }
    /**
     * Null when start was called without search text, because the extra is then never put.
     */
    private val initialSearchText by lazy {
        intent.getStringExtra("search_text")
    }

    init {
        val itemWidth = DisplayUtils.screenWidth(AppGlobals.context()) / 4
    }

    /**
     * lastKeyword and lastType hold the last search actually sent, and doSearch checks them to
     * decide whether a request is a repeat.
     */
    private var lastKeyword: String? = null
    private var lastType: Int = 0

    /**
     * Cancelled before each new launch, so pages from an earlier keyword cannot arrive after a
     * newer search's pages.
     */
    private var searchJob: Job? = null

    /**
     * Never sent as is: doSearch maps it to the request type, 1 to 2, 2 to 1, and any other value
     * to null.
     */
    private var type = 0

    @Suppress("UNUSED_PARAMETER")
    private fun onRefreshSearch() {
        doSearch()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun clearKeyword(v: View) {
        lastKeyword = ""
        binding.layoutSearch.edtSearch.setText("")
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditorSearchAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search action is consumed; returning false leaves other actions to
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppHelpers.n0(this, binding.layoutSearch.edtSearch)
            doSearch()
            return true
        }
        return false
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSearchClick(v: View) {
        AppHelpers.n0(this, binding.layoutSearch.edtSearch)
        doSearch()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun clearHistory(v: View) {
        // Clears both the in-memory list and the JSON stored under the key that doSearch writes,
        // so a later SearchHistory.load cannot bring the old entries back.
        SearchHistory.keywords.clear()
        SearchHistory.store.remove("resource-search-history")
        loadSearchData()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun collapseHistory(v: View) {
        // 收起历史
        binding.setHistoryVisible(false)
        // Resets the adapter's expanded state along with hiding the section, then redraws the
        // whole list.
        historyAdapter.expanded = false
        historyAdapter.notifyDataSetChanged()
    }

    private fun updateHint(it: String?) {
        // Category 2 always shows the fixed book hint, whatever hint SearchHintHolder delivers.
        if (catId == 2) {
            binding.layoutSearch.edtSearch.setHint(getString(R.string.hint_book))
        } else {
            binding.layoutSearch.edtSearch.hint = it
        }
    }

    private fun submitResults(it: List<String>?) {
        // A null list is ignored, so the empty flag keeps its earlier value.
        if (it != null) {
            binding.setListEmpty(it.isEmpty())
            historyAdapter.submitList(it)
            historyAdapter.notifyDataSetChanged()
        }
    }

    private fun submitHotList(it: List<String>?) {
        hotAdapter.submitList(it)
        hotAdapter.notifyDataSetChanged()
    }

    // 以搜索框的内容进行搜索，内容为空时使用提示词
    @Suppress("UNUSED_PARAMETER")
    private fun doSearch(keyword: String? = null) {
        var text: CharSequence = binding.layoutSearch.edtSearch.text
        // When the box text is empty, the hint is searched and copied into the box. If the hint
        // is empty too, the screen stays in searching mode and nothing is sent.
        if (AppHelpers.isEmpty(text)) {
            text = binding.layoutSearch.edtSearch.hint
            if (AppHelpers.isEmpty(text)) {
                binding.setSearching(true)
                return
            } else {
                binding.layoutSearch.edtSearch.setText(text)
            }
        }

        // Puts the cursor at the end of the text; for example, a three-character hint copied into
        // the box gives selection 3.
        binding.layoutSearch.edtSearch.setSelection(text.length)

        val keywordString = text.toString()
        // When K holds for the remembered and new keyword and the type has not changed, nothing is
        // requested and only the indicators are reset.
        if (AppHelpers.K(lastKeyword, keywordString) && lastType == type) {
            // 重复搜索
            binding.refreshLayout.isRefreshing = false
            binding.setSearching(false)
        } else {
            // The history is reloaded from storage first so the edit starts from the saved list.
            // An existing keyword moves to index 0; a new one is inserted at 0, and when that
            // makes 13 entries, the one at index 12 is dropped, so the oldest falls off.
            SearchHistory.load()
            if (SearchHistory.keywords.contains(keywordString)) {
                SearchHistory.keywords.remove(keywordString)
                SearchHistory.keywords.add(0, keywordString)
            } else {
                SearchHistory.keywords.add(0, keywordString)
                if (SearchHistory.keywords.size > 12) {
                    SearchHistory.keywords.removeAt(12)
                }
            }
            val json = JsonUtils.toJson(SearchHistory.keywords)
            // Saved as JSON under the same key that clearHistory removes.
            SearchHistory.store.putString("resource-search-history", json)

            currentFocus?.let { AppHelpers.n0(this, it) }

            val searchTypeInt = when (type) {
                1 -> 2
                2 -> 1
                else -> null
            }
            binding.setSearching(false)
            binding.refreshLayout.isRefreshing = true
            loadSearchData()
            // Remembered before the job starts, so a second tap while loading is already treated
            // as a repeat.
            lastKeyword = keywordString
            lastType = type
            searchJob?.cancel()
            // collectLatest drops work on an older PagingData once a newer one is emitted; if
            // search returns null, nothing is collected and the grid keeps its current data.
            searchJob = lifecycleScope.launch(AppDispatchers.background) {
                viewModel.search(keywordString, searchTypeInt)?.collectLatest { pagingData ->
                    listAdapter.submitData(pagingData)
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(v: View) {
        finish()
    }

    private fun loadSearchData() {
        val model = viewModel
        // Hot words are loaded into the model off the main thread, while results are delivered to
        // submitResults through the model's LiveData on this activity's lifecycle.
        model.viewModelScope.launch(AppDispatchers.background) {
            loadHotWords(model)
        }
        model.results.observe(this@SearchActivity) {
            submitResults(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen starts in searching mode with an empty list and hidden history, until a
        // search or the history data changes this.
        binding.setLoadState(LoadState.EMPTY)
        binding.setHistoryVisible(false)
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.setSearching(true)
        binding.setListEmpty(true)
        binding.layoutSearch.ivClear.setOnClickListener { clearKeyword(it) }
        binding.layoutSearch.edtSearch.setOnEditorActionListener { v, actionId, event -> onEditorSearchAction(v, actionId, event) }
        binding.layoutSearch.tvSearch.setOnClickListener { onSearchClick(it) }
        binding.layoutSearch.edtSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.ivDeleteHistory.setOnClickListener { clearHistory(it) }
        // Auto-measure is turned on for the history grid.
        binding.rvHistory.layoutManager = GridLayoutManager(this, 2).apply {
            this.isAutoMeasureEnabled = true
        }

        binding.rvHistory.adapter = historyAdapter
        historyAdapter.onItemClick = HistoryItemClickListener(this)
        historyAdapter.onItemDelete = HistoryItemDeleteListener(this)
        binding.tvCollapseHistory.setOnClickListener { collapseHistory(it) }

        binding.rvHot.layoutManager = GridLayoutManager(this, 2)
        binding.rvHot.adapter = hotAdapter
        hotAdapter.onItemClick = HotItemClickListener(this)

        SearchHintHolder.hint.observe(this) {
            updateHint(it)
        }

        binding.rvResult.layoutManager = GridLayoutManager(this, 2).apply {
            // 分页加载时实现两列效果，最后一个加载提示能占满一行
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With the footer appended after listAdapter's items, the position equal to
                    // itemCount is the footer; for example, with 5 results, position 5 spans all 2
                    // columns and the rest take 1.
                    if (position == listAdapter.itemCount) {
                        return spanCount
                    }
                    return 1
                }
            }
        }
        binding.rvResult.adapter = listAdapter.withLoadStateFooter(
            CommonFooterAdapter(LoadRetry)
        )
        listAdapter.addLoadStateListener(LoadStateListener(this))
        listAdapter.callback = ListRefresh
        binding.refreshLayout.setOnRefreshListener { onRefreshSearch() }
        val adapter = ArrayAdapter.createFromResource(this, R.array.search_choice, R.layout.spinner_search_text)
        adapter.setDropDownViewResource(R.layout.spinner_search_dropdown)
        binding.layoutSearch.spinnerType.adapter = adapter
        binding.layoutSearch.spinnerType.onItemSelectedListener = SearchTypeSelectedListener(this)

        loadSearchData()

        // This local LiveData is filled in the background by fetchSearchHints and feeds the
        // hot-word grid.
        val data = MutableLiveData<List<String>>()
        viewModel.viewModelScope.launch(AppDispatchers.background) {
            fetchSearchHints(data)
        }
        data.observe(this@SearchActivity) {
            submitHotList(it)
        }

        // Runs only on a fresh launch, so a recreated activity neither searches again nor moves
        // focus.
        if (savedInstanceState == null) {
            // 如果是新启动

            // 显示外部传入的关键字
            if (!AppHelpers.isEmpty(initialSearchText) && catId != 2) {
                binding.layoutSearch.edtSearch.setText(initialSearchText)
                doSearch()
            } else {
                // 让输入框获得焦点
                binding.layoutSearch.edtSearch.post {
                    focusEditText(binding.layoutSearch.edtSearch)
                }
            }
        }
    }

    companion object {
        fun start(context: Context, catId: Int, searchText: String?) {
            val intent = Intent()
            // The target class is set with the application context, but the launch uses the
            // caller's context.
            intent.setClass(FSApplication.appContext(), SearchActivity::class.java)
            intent.putExtra("cat_id", catId)
            if (searchText != null) {
                intent.putExtra("search_text", searchText)
            }
            context.startActivity(intent)
        }

        private fun focusEditText(editText: EditText) {
            editText.requestFocus()
        }
    }
}
