/*
 * Sets the view model's loading flag to false on each page, then forwards that page unchanged.
 */
package com.selrevik.video.viewmodel

import androidx.paging.PagingData
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class PagingEmitter(
    private val collector: FlowCollector<PagingData<EpComment>>,
    private val viewModel: CommentViewModel
) : FlowCollector<PagingData<EpComment>> {
    override suspend fun emit(value: PagingData<EpComment>) {
        // A page arrived, so loading is over
        viewModel.loading.value = false
        // The flag is set before the emit, so it is already false while downstream handles the
        // page.
        collector.emit(value)
    }
}
