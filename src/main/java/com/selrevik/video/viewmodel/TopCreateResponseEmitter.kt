/*
 * Applies one top-level create result to the view model, then forwards the response. Success
 * clears the top comment target it matches and appends the returned entity.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class TopCreateResponseEmitter(
    private val collector: FlowCollector<CreateCommentResponse>,
    private val viewModel: CommentViewModel
) : FlowCollector<Pair<EpComment?, CreateCommentResponse>> {
    override suspend fun emit(value: Pair<EpComment?, CreateCommentResponse>) {
        if (value.second.isSucceed) {
            // The target is cleared only if it still equals this result's comment, so one set in
            // the meantime is kept.
            if (value.first != null && value.first == viewModel.topCommentTarget.value)
                viewModel.topCommentTarget.value = null
            // A null entity leaves the list and count unchanged. Otherwise the count is set to the
            // new list size.
            value.second.entity?.let {
                viewModel.comments.add(it)
                viewModel.commentCount.value = viewModel.comments.size
            }
        }
        collector.emit(value.second)
    }
}
