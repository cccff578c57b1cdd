package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrevik.video.http.BaseResponse

import app.video.core.api.SettingApi
import app.video.core.data.repository.HistoryRepository
import app.video.core.data.user.AccountSession
import app.video.core.data.user.Cat2Settings
import app.video.core.result.EmptyResult
import app.video.core.result.ErrorResult
import app.video.core.result.LoadResult
import app.video.core.result.SuccessResult

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModel : ViewModel() {

    val cat2Value = MutableLiveData<Int>()

    fun updateAdultSetting(enable: Boolean): LiveData<LoadResult<BaseResponse>> {
        val value = if (enable) 1 else 0
        // Read before the write below so a rejected update can restore it.
        val oldValue = Cat2Settings.currentHandle()
        // The new value is stored and broadcast before the server answers.
        Cat2Settings.prefs.putInt("cat2_handle", if (enable) 1 else 0)

        val liveData = MutableLiveData<LoadResult<BaseResponse>>()
        LiveEventBus.get<Int>("EVENT_UPDATE_CAT2").post(value)

        // Logged-out users only get the local change; no request is sent.
        if (AccountSession.isLoggedIn()) {
            viewModelScope.launch(HistoryRepository.uiContext) {
                try {
                    val response =
                        withContext(HistoryRepository.ioContext) {
                            SettingApi.updateSetting("adult", value.toString())
                        }
                    // the server rejected the change: restore the previous value
                    if (!response.isSucceed) {
                        Cat2Settings.prefs.putInt("cat2_handle", oldValue)
                        LiveEventBus.get<Int>("EVENT_UPDATE_CAT2").post(oldValue)
                    }

                    liveData.value =
                        if (response.isSucceed) SuccessResult(response) else ErrorResult(
                            0, response.msg
                        )
                } catch (throwable: Exception) {
                    liveData.value = EmptyResult(0, throwable.message ?: "unkonwn error")
                }
            }

        } else {
            // A locally built response gives logged-out callers the same LoadResult shape.
            val response = BaseResponse(1, 0, "")
            liveData.value =
                if (response.isSucceed) SuccessResult(response) else ErrorResult(0, response.msg)
        }

        return liveData
    }
}
