package statistics

import api.ApiService
import com.selrevik.video.bean.netapi.BaseResponse

/**
 * Sends a statistics event to the server (ApiService.statistics). Null values go as empty text.
 * Failures are thrown to the caller.
 */
object StatisticsApi {
    suspend fun sendStatistic(params: Map<String, String?>): BaseResponse =
        ApiService.api.statistics(params.mapValues { it.value ?: "" })

    suspend fun send(params: Map<String, String?>): BaseResponse = sendStatistic(params)

    suspend fun post(params: Map<String, String?>): BaseResponse = sendStatistic(params)
}
