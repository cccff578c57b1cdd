package com.selrevik.video.repo

import api.ApiService
import com.selrevik.video.bean.netapi.response.MessageResponse
import com.selrevik.video.bean.netapi.response.StoryResponse
import com.selrevik.video.bean.netapi.response.UserListResponse
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User

/** A user's stories, page by page. */
class StoryPagingSource(private val userId: Int) : FlatPagingSource<Story, StoryResponse>() {
    override suspend fun loadPage(page: String): StoryResponse = ApiService.api.stories(userId, page, loadSize)
}

/** The signed-in user's messages, page by page. */
class MessagePagingSource : FlatPagingSource<Message, MessageResponse>() {
    override suspend fun loadPage(page: String): MessageResponse = ApiService.api.messages(page, loadSize)
}

/** A user's followers ([following] false) or the users they follow, page by page. */
class FollowPagingSource(private val userId: Int, private val following: Boolean) : FlatPagingSource<User, UserListResponse>() {
    override suspend fun loadPage(page: String): UserListResponse =
        if (following) ApiService.api.following(userId, page, loadSize) else ApiService.api.followers(userId, page, loadSize)
}
