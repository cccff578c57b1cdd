package com.selrevik.video.bean.parcel

/**
 * What a feedback submission says, sent as JSON: the text, the device line, the user and the
 * app's version code.
 */
data class FeedbackContent(
    val desc: String,
    val device: String,
    val user: UserInfo?,
    val versionCode: Int,
)
