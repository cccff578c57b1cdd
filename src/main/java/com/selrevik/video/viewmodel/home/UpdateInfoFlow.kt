/*
 * Turns a flow of edited-field maps into a flow of map and response pairs by collecting through
 * UpdateInfoCollector, which sends each map.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.BaseResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateInfoFlow(
    private val flow: Flow<HashMap<String, String>>
) : Flow<Pair<HashMap<String, String>, BaseResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<HashMap<String, String>, BaseResponse>>) {
        flow.collect(UpdateInfoCollector(collector))
    }
}
