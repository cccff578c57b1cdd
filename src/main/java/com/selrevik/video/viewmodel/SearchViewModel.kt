/*
 * Turns a query, page number and filter type into a paged stream of series results, and posts
 * stored search history as suggestions. Callers set those values, then set loadingState to 1; each
 * accepted combination builds a new pager, and flatMapLatest drops the previous one. Because
 * combine waits for every source, nothing is emitted before a non-empty query arrives.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.search.SearchPagingSource
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.service.SearchRepo
import app.store.SearchHistoryStore
import state.LockHolder

class SearchViewModel : ViewModel() {
    var queryHolder = LockHolder<String>(null)
    var pageNumber = MutableStateFlow(0)
    var filterType = MutableStateFlow(-1)
    var loadingState = MutableStateFlow(0)
    val suggestions = MutableLiveData<List<String>>()

    // A search runs only while loadingState is 1 and the query is not empty; loadingState goes back to 0 once results are emitted.
    val results: Flow<PagingData<Series>> = combine(loadingState, queryHolder.flow.filter { it.length > 0 }, pageNumber, filterType) { state: Int, query: String, page: Int, type: Int -> Pair(state, arrayOf<Any>(query, type, page)) }
        .filter { it.first == 1 }
        .map { it.second }
        .flatMapLatest {
            Pager(PagingConfig(pageSize = 10, enablePlaceholders = false, prefetchDistance = 5, initialLoadSize = 20, maxSize = 320)) {
                // The slots hold query, type and page, in the order the combine step packed them.
                SearchPagingSource(SearchRepo.api, it[0] as String, it[1] as Int, it[2] as Int)
            }.flow
        }.flowOn(AppDispatchers.IO).map {
            // Each page snapshot resets this on the main dispatcher, so another search needs
            // loadingState set to 1 again.
            loadingState.value = 0
            it
        }.flowOn(AppDispatchers.Main)

    var resultsFlow: Flow<PagingData<Series>> = results

    /** Posts the stored search history to [suggestions]. */
    suspend fun loadSuggestions() {
        // History is loaded before it is read, and the copy keeps later changes out of the posted
        // list.
        SearchHistoryStore.loadHistory()
        suggestions.postValue(ArrayList(SearchHistoryStore.history))
    }
}
