package result

import com.selrevik.video.bean.netapi.BaseResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * The outcome of a request: its data, a server error (code and message), or a failure with the
 * exception that caused it.
 */
sealed class ResultState<out T>

class SuccessState<out T>(val data: T) : ResultState<T>() {
    val response: T get() = data
    override fun toString() = "SuccessState($data)"
}

class ErrorState<out T>(val code: Int, val message: String) : ResultState<T>() {
    override fun toString() = "ErrorState($code, $message)"
}

class LoadingState<out T>(val code: Int, val t: Throwable, val message: String) : ResultState<T>() {
    val error: String get() = message
    override fun toString() = "LoadingState($code, $message)"
}

/** Runs [call]: success with the reply, the server's refusal, or the failure. */
suspend fun <T : BaseResponse> request(call: suspend () -> T): ResultState<T> = try {
    val response = call()
    if (response.isSucceed) SuccessState(response) else ErrorState(response.code, response.msg)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    LoadingState(0, e, e.message ?: "")
}
