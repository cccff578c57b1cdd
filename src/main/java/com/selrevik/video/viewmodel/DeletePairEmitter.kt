/*
 * Undoes the pending state of a comment whose delete failed, then passes the result on unchanged.
 * Success leaves the view model as it is.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class DeletePairEmitter(
    private val collector: FlowCollector<Pair<EpComment, BaseResponse>>,
    private val viewModel: CommentViewModel
) : FlowCollector<Pair<EpComment, BaseResponse>> {
    override suspend fun emit(value: Pair<EpComment, BaseResponse>) {
        // On failure the comment is taken back out of the pending set
        if (!value.second.isSucceed) {
            viewModel.pendingComments.remove(value.first)
            // The count is recomputed from the size, so it still matches even if the comment was
            // not there to remove.
            viewModel.pendingCount.value = viewModel.pendingComments.size
        }
        // The pair is forwarded unchanged on both success and failure.
        collector.emit(value)
    }
}
