/*
 * Wraps a source of create results, each an optional comment target with a response. Each
 * collection sends every item through a CreateResponseEmitter tied to the view model.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateResponseCollector(
    private val source: Flow<Pair<EpComment?, CreateCommentResponse>>,
    private val viewModel: CommentViewModel
) : Flow<CreateCommentResponse> {
    override suspend fun collect(collector: FlowCollector<CreateCommentResponse>) {
        // A new emitter is made on each collect, so repeated collections share only the view
        // model.
        source.collect(CreateResponseEmitter(collector, viewModel))
    }
}
