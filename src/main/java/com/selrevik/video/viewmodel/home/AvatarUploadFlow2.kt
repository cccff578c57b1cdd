/*
 * Wraps an upload response flow so that every collection runs through AvatarUploadCollector, which
 * updates the profile avatar before each response reaches the caller.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.response.UploadResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvatarUploadFlow2(
    private val flow: Flow<UploadResponse>,
    private val viewModel: ProfileViewModel
) : Flow<UploadResponse> {
    override suspend fun collect(collector: FlowCollector<UploadResponse>) {
        flow.collect(AvatarUploadCollector(collector, viewModel))
    }

}
