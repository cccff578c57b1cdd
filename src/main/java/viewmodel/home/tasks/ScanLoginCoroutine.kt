/*
 * Sends a scan-login request on the background dispatcher and writes the outcome into the given
 * LiveData: SuccessState when the response reports success, otherwise ErrorState with the
 * response's code and message.
 */
package viewmodel.home.tasks

import androidx.lifecycle.MutableLiveData
import api.ApiService
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.withContext
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState

internal suspend fun HomeViewModel.scanLoginCoroutine(
    result: MutableLiveData<ResultState<BaseResponse>>,
    codeId: String,
    marketId: String,
    deviceId: String
) {
    try {
        val response = withContext(AppDispatchers.background) {
            ApiService.api.scanLogin(codeId, marketId, deviceId)
        }

        Log.i("HomeViewModel", "Scan login response : $response")

        result.value = if (response.isSucceed) {
            SuccessState(response)
        } else {
            ErrorState(response.code, response.msg)
        }
    } catch (e: Throwable) {
        result.value = LoadingState(0, e, e.message ?: "unkonwn error")
    }
}
