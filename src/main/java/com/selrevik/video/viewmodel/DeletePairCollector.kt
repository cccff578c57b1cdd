/*
 * Wraps a source of delete results, each a comment paired with a response. Each collection sends
 * every pair through a DeletePairEmitter tied to the view model.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeletePairCollector(
    private val source: Flow<Pair<EpComment, BaseResponse>>,
    private val viewModel: CommentViewModel
) : Flow<Pair<EpComment, BaseResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<EpComment, BaseResponse>>) {
        // Each collect builds its own emitter.
        source.collect(DeletePairEmitter(collector, viewModel))
    }
}
