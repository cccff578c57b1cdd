/*
 * Wraps a source of reply results, each a new message with its comment and response. Each
 * collection sends every item through a ReplyPairEmitter tied to the view model.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReplyPairCollector(
    private val source: Flow<Pair<Pair<String, EpComment>, BaseResponse>>,
    private val viewModel: CommentViewModel
) : Flow<Pair<EpComment, BaseResponse>> {
    override suspend fun collect(collector: FlowCollector<Pair<EpComment, BaseResponse>>) {
        // Each collect builds a new emitter bound to this collector.
        source.collect(ReplyPairEmitter(collector, viewModel))
    }
}
