/*
 * Serves the watch history as paged Series, hides the ones reported through handleEvent, and sends
 * delete requests whose outcome arrives as LiveData. handleEvent stores reported series by
 * showIdCode and changes countState or finishedState, which re-runs the combine over the cached
 * pager. resultOf runs each delete call in viewModelScope and posts a single state.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.CollectionApi
import com.selrevik.video.bean.netapi.BaseResponse
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import result.ErrorState
import result.LoadingState
import result.SuccessState
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.selrevik.video.bean.parcel.Series
import network.request.ListActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import pager.HistoryPager

class VideoHistoryViewModel(
) : ViewModel() {

    val seriesByIdCode = HashMap<String, Series>()
    val countState = MutableStateFlow(0)
    val finishedState = MutableStateFlow(false)

    /**
     * cachedIn keeps the loaded pages, so a re-filter reuses them rather than reloading. Page size
     * is 10, the first load is 20, and at most 320 items are held.
     */
    val pagingFlow = Pager(PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 20, maxSize = 320), pagingSourceFactory = HistoryPager.sourceFactory).flow
        .cachedIn(viewModelScope)

    // Re-filters the cached pages whenever the event state changes; once the list is finished
    // with (all cleared) nothing is left to show.
    val filteredPages = combine(pagingFlow, finishedState, countState) { data, finished, _ -> if (finished) PagingData.empty() else data }
        .mapLatest { data -> data.filter { !seriesByIdCode.containsKey(it.showIdCode) } }

    val pages: Flow<PagingData<Series>> = filteredPages

    override fun onCleared() {
        super.onCleared()

        finishedState.value = false
        countState.value = 0
        seriesByIdCode.clear()
    }

    /** Clears the whole watch history; the outcome comes as a ResultState. */
    fun deleteAll(): LiveData<Any?> = resultOf { CollectionApi.api.clearHistory() }

    /** Removes the history entries of the given show id codes ("a,b"); the outcome comes as a ResultState. */
    fun deleteHistory(showIdCodes: String): LiveData<Any?> = resultOf { CollectionApi.api.deleteHistory(showIdCodes) }

    /**
     * Each call makes a fresh LiveData that receives one value, and an observer added after it is
     * posted still gets it.
     */
    private fun resultOf(call: suspend () -> BaseResponse): LiveData<Any?> {
        val data = MutableLiveData<Any?>()
        // Runs on AppDispatchers.io, hence postValue rather than setting value.
        viewModelScope.launch(AppDispatchers.io) {
            data.postValue(
                try {
                    val response = call()
                    // isSucceed decides between SuccessState with the whole response and
                    // ErrorState with its code and msg.
                    if (response.isSucceed()) SuccessState(response) else ErrorState(response.code, response.msg)
                } catch (t: Throwable) {
                    // Any thrown failure becomes LoadingState with 0, the throwable and its
                    // message, or "unknown error" when the message is null.
                    LoadingState(0, t, t.message ?: "unknown error")
                }
            )
        }
        return data
    }

    fun handleEvent(event: ListActions<Series>) {
        when (event) {
            is ListActions.Error -> Unit
            is ListActions.ListAction -> {
                event.items.forEach { seriesByIdCode[it.showIdCode] = it }
                // Example: with two codes stored, an event with three series of which one is known
                // gives size 4, so countState emits and the pages are filtered again.
                countState.value = seriesByIdCode.size
            }
            is ListActions.Finished -> {
                finishedState.value = true
            }
        }
    }
}
