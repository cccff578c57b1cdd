package com.selrevik.video.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.ApiService
import api.pager
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.repo.FollowPagingSource
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Follows and unfollows users, and pages a user's followers and followings (the "user_id"
 * argument of the screen that owns it).
 */
class FollowersViewModel(handle: SavedStateHandle) : ViewModel() {
    private val userId: Int = handle.get<Int>("user_id") ?: 0

    val followers: Flow<PagingData<User>> = pager({ FollowPagingSource(userId, false) }).flow.cachedIn(viewModelScope)

    val following: Flow<PagingData<User>> = pager({ FollowPagingSource(userId, true) }).flow.cachedIn(viewModelScope)

    /** Follows the user, or unfollows when [cancel]; a failure is only logged. */
    fun updateFollow(userId: Int, cancel: Boolean) {
        viewModelScope.launch(AppDispatchers.io) {
            try {
                val response = ApiService.api.follow(userId, if (cancel) 1 else 0)
                if (!response.isSucceed) Log.w(TAG, "update follow failed : $response")
            } catch (e: Exception) {
                Log.printErrStackTrace(TAG, e, "update follow failed")
            }
        }
    }

    companion object {
        private const val TAG = "FollowersViewModel"
    }
}
