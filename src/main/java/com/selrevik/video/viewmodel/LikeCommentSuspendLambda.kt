/*
 * Sends a like value for a comment through the comment service and logs the response. Any
 * Exception is logged and swallowed, so callers never see a failure.
 */
package com.selrevik.video.viewmodel

import api.ApiClient
import com.tencent.mars.xlog.Log

internal suspend fun CommentViewModel.likeComment(commentId: Long, like: Int) {
    try {
        val response = ApiClient.commentService.likeComment(commentId, like)
        Log.i("CommentViewModel", "like comment : $commentId, response : $response")
    } catch (e: Exception) {
        Log.printErrStackTrace("CommentViewModel", e, "like comment failed.")
    }
}
