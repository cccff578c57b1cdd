/*
 * Loads a filtered list of Series in two steps: the filter conditions first, then the list for the
 * chosen condition. The condition comes from the saved state under "condition". ConditionFlow
 * drops those without a positive channelId, repeats are skipped, and transformLatest builds a new
 * pager for each condition, cancelling the previous one. Every page load first calls
 * loadConditions, which fetches the conditions until one succeeds, publishes them through
 * conditionResponse and corrects the condition's channel and sort in place before the list request
 * is sent.
 */
package com.selrevik.video.viewmodel.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.FilterApi
import app.AppInitializer
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FlatPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import app.network.intercept.ServiceLocator
import pager.ResourcePager
import repository.ConditionApi

/**
 * 过滤数据变化时刷新，使用 PagingData，
 * 分为两步，第一步，加载过滤条件，第二步根据过滤条件加载相应列表数据。
 */
class FilterViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val api: FilterApi = ServiceLocator.creator.create(FilterApi::class.java)

    val conditionResponse = MutableLiveData<FilterConditionResponse>()
    /**
     * Emits only when the posted response differs from the previous one.
     */
    val distinctConditionResponse: LiveData<FilterConditionResponse> =
        conditionResponse.distinctUntilChanged()

    /**
     * Read once when the view model is built, so later changes of AppInitializer.pageNumber are
     * not followed.
     */
    var pageNumber = AppInitializer.pageNumber.value ?: 1


    var conditionLiveData = savedStateHandle.getLiveData("condition", FilterCondition())

    val _resourceFlow = conditionLiveData.asFlow()
        .let { ConditionFlow(it) }
        .distinctUntilChanged()
        .transformLatest { condition ->
            val pagingSourceFactory = ResourcePagingSourceFactory(this@FilterViewModel, condition)

            val resources = ResourcePager.create(pagingSourceFactory, 60).flow
            // emitAll keeps collecting this pager until the next condition arrives, and then
            // transformLatest cancels it.
            emitAll(resources)
        }
        .cachedIn(viewModelScope)

    val resourceFlow: Flow<PagingData<Series>> = _resourceFlow

    // Only passes on conditions that already have a channel
    private class ConditionFlow(
        private val source: Flow<FilterCondition>
    ) : Flow<FilterCondition> {

        override suspend fun collect(collector: FlowCollector<FilterCondition>) {
            val filterCollector = ConditionFilterCollector(collector)
            source.collect(filterCollector)
        }

        private class ConditionFilterCollector(
            private val collector: FlowCollector<FilterCondition>
        ) : FlowCollector<FilterCondition> {
            override suspend fun emit(value: FilterCondition) {
                if (value.channelId > 0) {
                    collector.emit(value)
                }
            }
        }
    }

    private class ResourcePagingSourceFactory(
        private val viewModel: FilterViewModel,
        private val condition: FilterCondition
    ) : () -> FlatPagingSource<Series, FilterListResponse> {

        /**
         * Paging asks the factory for a new source on each invalidation, so each call builds a
         * fresh one bound to the same condition.
         */
        override fun invoke(): FlatPagingSource<Series, FilterListResponse> =
            ResourcePagingSource(viewModel, condition)
    }

    private class ResourcePagingSource(
        private val viewModel: FilterViewModel,
        private val condition: FilterCondition
    ) : FlatPagingSource<Series, FilterListResponse>() {
        override suspend fun loadPage(page: String): FilterListResponse {
            // Runs before every page, so the conditions are fetched and the condition is corrected
            // before its fields are read below.
            loadConditions(viewModel, condition)
            return viewModel.api.list(
                condition.channelId,
                condition.typeId,
                condition.regionId,
                condition.langId,
                condition.yearRang,
                condition.sort,
                page,
                60
            )
        }
    }

    companion object {
        @JvmStatic
        suspend fun loadConditions(viewModel: FilterViewModel, condition: FilterCondition) {
            val loadedResponse = viewModel.conditionResponse.value
            if (loadedResponse != null && loadedResponse.isSucceed) {
                // An earlier success returns here, so the condition is checked against the lists
                // only on a load that fetches them.
                return
            }

            val response = ConditionApi.service.conditions()
            // Posted even when it failed, and since a failed response is not isSucceed, the next
            // page load fetches again.
            viewModel.conditionResponse.postValue(response)
            if (!response.isSucceed) {
                // Thrown out of loadPage, so the page load fails.
                throw IllegalArgumentException("conditions response failed.")
            }


            // Mutates the condition passed in where its channel or sort is not among those given:
            // the first one is taken, or channel 1 and sort 0 when the lists are empty.
            if (response.channels.none { it.channelId == condition.channelId }) {
                // Example: channelId 7 with channels 3 and 5 becomes 3, and with no channels it
                // becomes 1.
                condition.channelId = response.channels.firstOrNull()?.channelId ?: 1
            }
            if (response.sorts.none { it.id == condition.sort }) {
                condition.sort = response.sorts.firstOrNull()?.id ?: 0
            }
        }
    }
}
