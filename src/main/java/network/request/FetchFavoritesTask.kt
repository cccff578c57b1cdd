/*
 * Runs one clear request as a coroutine block and posts exactly one ResultState, so observers get
 * a value whether the call succeeds, is refused or throws.
 */
package network.request

import androidx.lifecycle.MutableLiveData
import api.CollectionApi
import kotlinx.coroutines.CoroutineScope
import result.ErrorState
import result.LoadingState
import result.SuccessState
import kotlin.coroutines.Continuation

/** Clears all favourites of the signed-in user; the outcome goes to [data] as a ResultState. */
class FetchFavoritesTask(private val data: MutableLiveData<Any?>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        data.postValue(
            try {
                val response = CollectionApi.api.clearFavorites()
                if (response.isSucceed()) SuccessState(response) else ErrorState(response.code, response.msg)
            } catch (t: Throwable) {
                // Any throwable, cancellation included, becomes a LoadingState with code 0; a null
                // message becomes "unknown error".
                LoadingState(0, t, t.message ?: "unknown error")
            }
        )
    }
}
