package app.ui.callbacks

import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.statistics.SearchSource
import app.store.SearchHistoryStore
import json.gson.GsonHelper
import serialization.GsonHolder

/**
 * History item click action for Search tab.
 *
 * When in history-edit mode, clicking removes the keyword from history.
 * Otherwise, populate the search query and trigger a HISTORY search.
 */
class SearchHistoryClick(private val owner: SearchFragment) : (String) -> Unit {
    override fun invoke(keyword: String) {
        val fragment = owner
        if (fragment.historyAdapter.editMode) {
            // Storage is touched only once history has loaded; after removal the whole list is
            // re-saved under "resource-search-history".
            if (SearchHistoryStore.loaded) {
                val entries = SearchHistoryStore.history
                entries.remove(keyword)
                val serialized = GsonHelper.toJson(entries, GsonHolder.gson)
                SearchHistoryStore.store.putString("resource-search-history", serialized)
            }
            // Runs whether or not storage changed, so the list is redrawn in both cases.
            fragment.observeSearchResults()
        } else {
            // The keyword goes into the bar before doSearch, so the search runs with the tapped
            // text.
            SearchFragment.bindingOf(fragment).layoutSearch.edtSearch.setText(keyword)
            fragment.doSearch(SearchSource.HISTORY)
        }
    }
}
