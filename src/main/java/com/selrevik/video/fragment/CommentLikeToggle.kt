/*
 * Flips a comment's like flag through the comment view model: a stored 1 sends 0, anything else
 * sends 1.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.likeComment

class CommentLikeToggle(private val userStory: UserStory, private val comment: EpComment) {

    suspend fun toggle() {
        userStory.commentViewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
    }
}
