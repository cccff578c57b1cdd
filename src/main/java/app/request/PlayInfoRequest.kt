package app.request

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import result.request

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
        result.postValue(request { ApiClient.playApi.getPlayList(showIdCode, langId, sourceId, resolution) })
    }
}
