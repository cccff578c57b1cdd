/*
 * Loads a response off the main thread and publishes a success, error or failure state to the
 * LiveData.
 */
package network.request

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.BaseResponse
import dispatch.AppDispatchers
import kotlinx.coroutines.withContext
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState

class FetchResponseLambda(val liveData: MutableLiveData<ResultState<BaseResponse>>) {
    suspend fun load() {
        try {
            val value = withContext(AppDispatchers.io) {
                RemoteFetchLambda().fetch()
            }
            // This assignment runs back on the caller's context, and setValue needs the main
            // thread, so load must be called there.
            liveData.value =
                if (value.isSucceed()) SuccessState(value)
                else ErrorState(value.code, value.msg)
        } catch (t: Throwable) {
            liveData.value = LoadingState(0, t, t.message ?: "unkonwn error")
        }
    }
}
