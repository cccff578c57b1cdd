/*
 * Applies one create result to the view model on success, then forwards the response. Success
 * clears the comment target it matches and appends the returned entity to comments.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class CreateResponseEmitter(
    private val collector: FlowCollector<CreateCommentResponse>,
    private val viewModel: CommentViewModel
) : FlowCollector<Pair<EpComment?, CreateCommentResponse>> {
    override suspend fun emit(value: Pair<EpComment?, CreateCommentResponse>) {
        if (value.second.isSucceed) {
            // The target is cleared only if it still equals this result's comment, so a target
            // changed in the meantime is kept.
            if (value.first != null && value.first == viewModel.commentTarget.value)
                viewModel.commentTarget.value = null
            value.second.entity?.let {
                viewModel.comments.add(it)
                viewModel.commentCount.value = viewModel.comments.size
            }
        }
        // The comment is dropped whether or not the call succeeded, so downstream gets only the
        // response.
        collector.emit(value.second)
    }
}
