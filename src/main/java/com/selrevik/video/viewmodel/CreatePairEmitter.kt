/*
 * Updates the view model from one create-comment result, then passes it on. On success it clears
 * the matching reply target and appends the returned entity. Success or not, it then forwards the
 * comment with its response.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class CreatePairEmitter(
    private val collector: FlowCollector<Pair<EpComment, CreateCommentResponse>>,
    private val viewModel: CommentViewModel
) : FlowCollector<Pair<Pair<EpComment, EpComment?>, CreateCommentResponse>> {
    override suspend fun emit(value: Pair<Pair<EpComment, EpComment?>, CreateCommentResponse>) {
        // On failure the view model is left unchanged, but the result is still forwarded below.
        if (value.second.isSucceed) {
            // Clear the reply target once the reply to it was created
            if (value.first.second != null && value.first.second == viewModel.replyTarget.value)
                viewModel.replyTarget.value = null
            // A successful response with a null entity changes neither the list nor the count. The
            // count is set from the list size, so with 4 comments an add gives 5.
            value.second.entity?.let {
                viewModel.comments.add(it)
                viewModel.commentCount.value = viewModel.comments.size
            }
        }
        // The reply target is dropped here, so downstream sees only the comment and the response.
        collector.emit(Pair(value.first.first, value.second))
    }
}
