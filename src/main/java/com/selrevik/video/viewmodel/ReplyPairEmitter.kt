/*
 * Applies one reply result to the view model, then forwards the comment with the response. Success
 * writes the message into the comment, stores the comment in commentMap and raises replyCount.
 * Failure passes the comment to errorHandler.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import kotlinx.coroutines.flow.FlowCollector

class ReplyPairEmitter(
    private val collector: FlowCollector<Pair<EpComment, BaseResponse>>,
    private val viewModel: CommentViewModel
) : FlowCollector<Pair<Pair<String, EpComment>, BaseResponse>> {
    override suspend fun emit(value: Pair<Pair<String, EpComment>, BaseResponse>) {
        if (value.second.isSucceed) {
            // Store the comment with its new message, keyed by id
            value.first.second.message = value.first.first
            viewModel.commentMap[value.first.second.id] = value.first.second
            // The count goes up by one for each success, even when the id already had an entry
            // that is now overwritten.
            viewModel.replyCount.value = viewModel.replyCount.value + 1
        } else {
            // On failure the message is not applied and the map and count are unchanged.
            viewModel.errorHandler.handle(value.first.second)
        }
        // The message string is dropped, and on success the comment already holds the new message.
        collector.emit(Pair(value.first.second, value.second))
    }
}
