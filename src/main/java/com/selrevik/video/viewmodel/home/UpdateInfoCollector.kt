/*
 * Sends each map of edited profile fields to the user update API and emits the map paired with the
 * response. A failed request is logged and replaced by a default response. Cancellation is
 * rethrown, so the coroutine still stops.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.BaseResponse
import com.tencent.mars.xlog.Log

import api.ApiService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class UpdateInfoCollector(
    private val collector: FlowCollector<Pair<HashMap<String, String>, BaseResponse>>
) : FlowCollector<HashMap<String, String>> {
    override suspend fun emit(value: HashMap<String, String>) {
        // An empty map is not sent and passes on with an empty response.
        val response = try {
            if (value.isNotEmpty())
                ApiService.api.updateUser(value) else BaseResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.printErrStackTrace("ProfileViewModel", e, "update user info failed.")
            BaseResponse()
        }
        collector.emit(value to response)
    }

}
