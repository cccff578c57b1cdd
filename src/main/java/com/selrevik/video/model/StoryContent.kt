package com.selrevik.video.model

import android.os.Parcelable

/**
 * Sealed, so every content kind, such as CommentStory, lives in this module and package.
 */
sealed class StoryContent : Parcelable
