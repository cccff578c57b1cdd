/*
 * Wraps a source of create results, each holding a comment, an optional reply target and the
 * response. Each collection sends every item through a CreatePairEmitter tied to the view model.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreatePairCollector(
    private val source: Flow<Pair<Pair<EpComment, EpComment?>, CreateCommentResponse>>,
    private val viewModel: CommentViewModel
) : Flow<Pair<EpComment, CreateCommentResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<EpComment, CreateCommentResponse>>) {
        // Each collect call builds a new emitter, so emitters hold no state between collections.
        source.collect(CreatePairEmitter(collector, viewModel))
    }
}
