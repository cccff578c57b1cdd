package app.request

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import result.ErrorState
import result.LoadingState
import result.SuccessState

/**
 * Fetches the episode list of a series in one language, source and resolution and posts the
 * outcome to [result]: the reply, the server's refusal, or the failure.
 */
class PlayInfoRequest(
    private val result: MutableLiveData<Any>,
    private val showIdCode: String,
    private val langId: Int,
    private val sourceId: Int,
    private val resolution: String,
) {
    suspend operator fun invoke() {
        result.postValue(
            try {
                val response = ApiClient.playApi.getPlayList(showIdCode, langId, sourceId, resolution)
                if (response.isSucceed) SuccessState(response) else ErrorState<Any>(response.code, response.msg ?: "")
            } catch (e: Throwable) {
                LoadingState<Any>(0, e, e.message ?: "")
            }
        )
    }
}
