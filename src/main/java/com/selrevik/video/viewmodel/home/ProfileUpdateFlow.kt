/*
 * Wraps a flow of sent-field maps paired with their responses. Collecting it runs each pair
 * through ProfileUpdateCollector, which applies or rolls back the edit before passing the pair on.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.BaseResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileUpdateFlow(
    private val flow: Flow<Pair<HashMap<String, String>, BaseResponse>>,
    private val viewModel: ProfileViewModel
) : Flow<Pair<HashMap<String, String>, BaseResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<HashMap<String, String>, BaseResponse>>) {
        flow.collect(ProfileUpdateCollector(collector, viewModel))
    }
}
