package app.video.main.viewmodel.home

import androidx.lifecycle.MutableLiveData
import app.api.ApiHolder
import com.selrevik.video.bean.parcel.GlobalConfig
import common.AppSettings
import kotlinx.coroutines.CoroutineScope
import network.UpdatePaths
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState

/**
 * Asks the server for the newest version and posts the reply: SuccessState with the
 * VersionResponse, ErrorState when the server refuses, LoadingState when the request fails.
 */
class VersionRequestTask(private val live: MutableLiveData<ResultState<*>>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        live.postValue(
            try {
                val response = ApiHolder.api.checkUpdate(UpdatePaths.path.url())
                if (response.isSucceed) SuccessState(response) else ErrorState<Any>(response.code, response.msg)
            } catch (e: Exception) {
                LoadingState<Any>(0, e, e.message ?: "unknown error")
            }
        )
    }
}

/** Loads the global config and posts its settings; nothing is posted when the request fails. */
class GlobalConfigRequestTask(private val live: MutableLiveData<GlobalConfig>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        AppSettings.loadGlobalConfig()?.configs?.let { live.postValue(it) }
    }
}
