package network.request

import androidx.lifecycle.MutableLiveData
import api.CollectionApi
import kotlinx.coroutines.CoroutineScope
import result.ErrorState
import result.LoadingState
import result.SuccessState
import kotlin.coroutines.Continuation

/**
 * Removes the favourites with the given show id codes ("a,b"); the outcome goes to [data] as a
 * ResultState.
 */
class AddFavoritesTask(
    private val data: MutableLiveData<Any?>,
    private val showIdCodes: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        data.postValue(
            try {
                val response = CollectionApi.api.deleteFavorites(showIdCodes)
                if (response.isSucceed()) SuccessState(response) else ErrorState(response.code, response.msg)
            } catch (t: Throwable) {
                LoadingState(0, t, t.message ?: "unknown error")
            }
        )
    }
}
