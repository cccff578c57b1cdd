package tasks

import api.ApiService
import com.selrevik.video.viewmodel.SplashViewModel
import com.tencent.mars.xlog.Log
import common.AppSettings
import kotlinx.coroutines.CoroutineScope
import util.StringUtils
import kotlin.coroutines.Continuation

/**
 * Asks the server for an installation id, stores a valid one and posts the answer (null on
 * failure) to the splash screen's LiveData.
 */
class OidRequestTask(
    private val viewModel: SplashViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val oid = try {
            ApiService.api.oid().takeIf { it.isSucceed }?.oid
        } catch (e: Exception) {
            Log.printErrStackTrace("OidRequestTask", e, "request oid failed.")
            null
        }
        if (StringUtils.isValid(oid)) {
            AppSettings.oid = oid!!
        }
        viewModel.oid.postValue(oid)
    }
}
