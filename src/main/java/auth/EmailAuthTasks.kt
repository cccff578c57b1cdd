package auth

import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.store.SessionStore
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.http.response.login.LoginResponse
import kotlinx.coroutines.CoroutineScope
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import kotlin.coroutines.Continuation

/**
 * Logs in with email and password. On success the session is stored (which the screens following
 * SessionStore.userInfoFlow refresh from) and the email is kept as "last_account" to prefill the
 * sheet next time. A refusal posts the server's message; a failed request a LoadingState.
 */
class EmailLoginTask(
    private val live: MutableLiveData<ResultState<LoginResponse>>,
    private val user: String,
    private val pwd: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val response = ApiService.api.emailLogin(user, pwd)
            val info = response.entity
            if (response.isSucceed && info != null) {
                SessionStore.setUserInfo(info)
                SessionStore.store.putString("last_account", user)
                live.postValue(SuccessState(response))
            } else {
                live.postValue(ErrorState(response.code, response.msg))
            }
        } catch (e: Exception) {
            live.postValue(LoadingState(-1, e, e.message.orEmpty()))
        }
    }
}

/** Asks the server to mail a verification code to the address. */
class SendEmailCodeTask(
    private val live: MutableLiveData<ResultState<Any>>,
    private val email: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        post(live) { ApiService.api.sendEmailCode(email) }
    }
}

/** Registers an email account with its password and the mailed code. */
class EmailRegisterTask(
    private val live: MutableLiveData<ResultState<Any>>,
    private val email: String,
    private val pwd: String,
    private val code: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        post(live) { ApiService.api.emailRegister(email, pwd, code) }
    }
}

private suspend fun post(live: MutableLiveData<ResultState<Any>>, request: suspend () -> BaseResponse) {
    try {
        val response = request()
        live.postValue(if (response.isSucceed) SuccessState(response) else ErrorState(response.code, response.msg))
    } catch (e: Exception) {
        live.postValue(LoadingState(-1, e, e.message.orEmpty()))
    }
}
