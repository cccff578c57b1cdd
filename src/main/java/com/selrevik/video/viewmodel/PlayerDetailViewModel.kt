/*
 * Fetches a play list for a show and reports the outcome through a LiveData returned to the
 * caller. Each call creates its own LiveData and launches a coroutine in viewModelScope, so the
 * request is cancelled when the view model is cleared.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selrevik.video.http.response.PlayListResponse

import app.video.core.api.PlayListApi
import app.video.core.data.repository.HistoryRepository
import app.video.core.result.EmptyResult
import app.video.core.result.ErrorResult
import app.video.core.result.LoadResult
import app.video.core.result.SuccessResult

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerDetailViewModel : ViewModel() {


    fun fetchPlayList(
        showIdCode: String,
        langId: Int,
        sourceId: Int,
        resolution: String
    ): LiveData<LoadResult<PlayListResponse>> {
        val liveData = MutableLiveData<LoadResult<PlayListResponse>>()
        viewModelScope.launch(HistoryRepository.uiContext) {
            try {
                // The API call runs on HistoryRepository.ioContext, while the value assignments
                // below run on uiContext.
                val response = withContext(HistoryRepository.ioContext) {
                    PlayListApi.service.fetchPlayList(showIdCode, langId, sourceId, resolution)
                }
                liveData.value =
                    if (response.isSucceed) SuccessResult(response) else ErrorResult(
                        0, response.msg
                    )
            } catch (throwable: Throwable) {
                // Any thrown failure becomes EmptyResult rather than ErrorResult, with code 0 and
                // the exception message.
                liveData.value = EmptyResult(0, throwable.message ?: "unkonwn error")
            }
        }
        return liveData
    }
}
