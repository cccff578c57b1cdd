/*
 * Changes the adult setting optimistically: the new value is saved to SettingStore and posted on
 * the EVENT_UPDATE_CAT2 bus before any server call. For logged-in users the change is then sent
 * through SettingApi. A rejection or an exception writes back the old value and posts it again.
 * The returned LiveData carries the outcome, and guests get a state without any request being
 * made.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrevik.video.bean.netapi.BaseResponse

import app.video.core.api.SettingApi
import dispatch.AppDispatchers
import app.store.SessionStore
import app.store.SettingStore
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModel : ViewModel() {

    val cat2Value = MutableLiveData<Int>()

    fun updateAdultSetting(enable: Boolean): LiveData<ResultState<BaseResponse>> {
        val value = if (enable) 1 else 0
        // Captured before the write so it can be restored if the server refuses the change or the
        // call throws.
        val oldValue = SettingStore.getCat2Handle()
        SettingStore.prefs.putInt("cat2_handle", if (enable) 1 else 0)

        val liveData = MutableLiveData<ResultState<BaseResponse>>()
        // Listeners see the new value at once and, on rollback, receive the old value as a second
        // post.
        LiveEventBus.get<Int>("EVENT_UPDATE_CAT2").post(value)

        if (SessionStore.isLoggedIn()) {
            viewModelScope.launch(AppDispatchers.main) {
                try {
                    val response =
                        withContext(AppDispatchers.io) {
                            SettingApi.updateSetting("adult", value.toString())
                        }
                    // the server rejected the change: restore the previous value
                    if (!response.isSucceed) {
                        SettingStore.prefs.putInt("cat2_handle", oldValue)
                        LiveEventBus.get<Int>("EVENT_UPDATE_CAT2").post(oldValue)
                    }

                    liveData.value =
                        if (response.isSucceed) SuccessState(response) else ErrorState(
                            0, response.msg
                        )
                } catch (throwable: Exception) {
                    SettingStore.prefs.putInt("cat2_handle", oldValue)
                    LiveEventBus.get<Int>("EVENT_UPDATE_CAT2").post(oldValue)
                    liveData.value = LoadingState(0, throwable, throwable.message ?: "unkonwn error")
                }
            }

        } else {
            // Without a login nothing is sent; a locally built response decides the state, which
            // is set synchronously before the return.
            val response = BaseResponse(1, 0, "")
            liveData.value =
                if (response.isSucceed) SuccessState(response) else ErrorState(0, response.msg)
        }

        return liveData
    }
}
