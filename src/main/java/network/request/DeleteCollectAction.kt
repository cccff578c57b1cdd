package network.request

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import kotlinx.coroutines.CoroutineScope
import result.ErrorState
import result.LoadingState
import result.SuccessState

/** Removes the series from the signed-in user's favourites; the outcome goes to [data] as a ResultState. */
class DeleteCollectAction(
    private val data: MutableLiveData<Any?>,
    private val showIdCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        data.postValue(
            try {
                val response = ApiClient.playApi.favoriteDestroy(showIdCode)
                if (response.isSucceed) SuccessState(response) else ErrorState(response.code, response.msg)
            } catch (t: Throwable) {
                LoadingState(0, t, t.message ?: "unknown error")
            }
        )
    }
}
