/*
 * Wraps a collector of upload responses: after a successful upload that carries a URL, it writes
 * that URL as the shown user's avatar, then passes every response on unchanged.
 */
package com.selrevik.video.viewmodel.home

import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.parcel.copy

import kotlinx.coroutines.flow.FlowCollector

class AvatarUploadCollector(
    private val collector: FlowCollector<UploadResponse>,
    private val viewModel: ProfileViewModel
) : FlowCollector<UploadResponse> {
    override suspend fun emit(value: UploadResponse) {
        if (value.isSucceed && !value.url.isNullOrEmpty()) {
            viewModel.userState.value?.let {
                it.avatar = value.url!!
                // Assigns a fresh copy rather than the mutated object itself, so the state
                // receives a new instance.
                viewModel.userState.value = it.copy()
            }
        }
        collector.emit(value)
    }

}
