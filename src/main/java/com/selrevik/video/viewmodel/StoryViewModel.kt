/*
 * Drives a user page from one mutable user id. Both the story pages and the user profile restart
 * each time userId takes a positive value, and they stay idle for zero or negative ids. Callers
 * switch the page by setting userId.value.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.ApiService
import api.pager
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.repo.StoryPagingSource
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

/**
 * A user's page: the user (with counts, medals and the follow state) and their stories. userId
 * starts from the screen's "user_id" argument.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StoryViewModel(handle: SavedStateHandle) : ViewModel() {
    /**
     * This is 0 when the argument is missing, and the filters below then keep both flows idle
     * until a positive id is set.
     */
    val userId = MutableStateFlow(handle.get<Int>("user_id") ?: 0)

    /**
     * flatMapLatest drops the previous id's pager as soon as a new id arrives.
     */
    val stories: Flow<PagingData<Story>> = userId.filter { it > 0 }
        .flatMapLatest { id -> pager({ StoryPagingSource(id) }).flow }
        .cachedIn(viewModelScope)

    /**
     * shareIn with replay 1 gives a late subscriber the last loaded user. WhileSubscribed stops
     * the request flow when nobody collects and restarts it for the next subscriber.
     */
    val userFlow: Flow<User> = userId.filter { it > 0 }
        .flatMapLatest { id ->
            flow {
                // A null entity emits nothing, and an exception is only logged, so a failed load
                // leaves the flow without a new value instead of failing it.
                try {
                    ApiService.api.userHome(id).entity?.let { emit(it) }
                } catch (e: Exception) {
                    Log.printErrStackTrace("StoryViewModel", e, "load user $id failed")
                }
            }
        }
        .flowOn(AppDispatchers.io)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    val user: Flow<User> get() = userFlow
}
