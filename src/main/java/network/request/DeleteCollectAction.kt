package network.request

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import kotlinx.coroutines.CoroutineScope
import result.request

/** Removes the series from the signed-in user's favourites; the outcome goes to [data] as a ResultState. */
class DeleteCollectAction(
    private val data: MutableLiveData<Any?>,
    private val showIdCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        data.postValue(request { ApiClient.playApi.favoriteDestroy(showIdCode) })
    }
}
