package com.selrevik.video.bean.parcel

/**
 * The kinds of a user's messages; type is the server's msgType (1 is a comment reply).
 */
enum class MessageType(val type: Int) {
    COMMENT(1), COMMENT_LIKE(2), FOLLOW(3), MEDAL(4)
}
