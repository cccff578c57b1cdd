package app.video.main.viewmodel.home

import androidx.lifecycle.MutableLiveData
import app.api.ApiHolder
import com.selrevik.video.bean.parcel.GlobalConfig
import common.AppSettings
import kotlinx.coroutines.CoroutineScope
import network.UpdatePaths
import result.ResultState
import result.request

/**
 * Asks the server for the newest version and posts the reply: SuccessState with the
 * VersionResponse, ErrorState when the server refuses, LoadingState when the request fails.
 */
class VersionRequestTask(private val live: MutableLiveData<ResultState<*>>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        live.postValue(request { ApiHolder.api.checkUpdate(UpdatePaths.path.url()) })
    }
}

/** Loads the global config and posts its settings; nothing is posted when the request fails. */
class GlobalConfigRequestTask(private val live: MutableLiveData<GlobalConfig>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        AppSettings.loadGlobalConfig()?.configs?.let { live.postValue(it) }
    }
}
