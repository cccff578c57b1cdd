/*
 * Handles a like tap in MessageFragment, acting only on messages whose msgType is 1; any other
 * type returns without touching sendLike. The flag becomes false when the user is not logged in or
 * owns the comment. It keeps its value when a like request is sent.
 */
package com.selrevik.video.fragment.home

import app.store.SessionStore
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.viewmodel.likeComment
import toast.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * Toggles the like on a comment message unless the comment is the user's own;
 * clears [sendLike] when no like is sent.
 */
suspend fun messageLikeAction(
    message: Message,
    fragment: MessageFragment,
    sendLike: Ref.BooleanRef,
) {
    if (message.msgType == 1) {
        val flag = (fragment.requireActivity() as MainActivity).ensureLoggedIn()
        if (flag) {
            val myUserId = SessionStore.instance.getUserId()
            val actorId = message.user?.userId
            // A message with no user id is never treated as the user's own, so it falls through to
            // the like request.
            if (actorId != null && myUserId == actorId) {
                ToastUtils.showToast(fragment.getString(R.string.can_not_like_my_comment))
                sendLike.element = false
            } else {
                val commentMessage = message.message as CommentMessage
                val comment = commentMessage.comment!!
                // Sends the opposite state: like 1 becomes 0, while 0 or any other value becomes
                // 1.
                MessageFragment.commentViewModelOf(fragment).likeComment(
                    comment.id,
                    if (comment.like == 1) 0 else 1,
                )
            }
        } else {
            sendLike.element = false
        }
    }
}
