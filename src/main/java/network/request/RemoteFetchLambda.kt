/*
 * Suspends on the shared API service's fetch call and returns its response unchanged.
 */
package network.request

import com.selrevik.video.bean.netapi.BaseResponse
import api.ApiService

class RemoteFetchLambda {
    suspend fun fetch(): BaseResponse {
        return ApiService.api.fetch()
    }
}
