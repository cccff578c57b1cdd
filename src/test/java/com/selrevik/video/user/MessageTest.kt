package com.selrevik.video.user

import androidx.paging.PagingSource
import api.ApiService
import app.store.SessionStore
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.repo.MessagePagingSource
import com.selrevik.video.viewmodel.MessageViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class MessageTest {
    private val server = TestServer.server

    @Before
    fun login() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
    }

    @After
    fun logout() {
        SessionStore.setUserInfo(null)
    }

    @Test
    fun messagesArriveWithTheirTypedPayloadsAndReadingOneLowersTheCount() {
        val page = runBlocking {
            MessagePagingSource().load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as PagingSource.LoadResult.Page<String, Message>
        val byType = page.data.associateBy { it.msgType }
        val reply = byType.getValue(MessageType.COMMENT.type).message as CommentMessage
        assertEquals(501L, reply.replyComment!!.id)
        assertEquals(501L, reply.comment!!.rootId)
        assertTrue(byType.getValue(MessageType.COMMENT_LIKE.type).message is CommentMessage)
        assertNull(byType.getValue(MessageType.FOLLOW.type).message)
        assertEquals("You earned the medal First comment", (byType.getValue(MessageType.MEDAL.type).message as MedalMessage).msg)

        val before = runBlocking { ApiService.api.messageCount() }.entity!!.userMsgCount
        assertTrue(runBlocking { MessageViewModel().readMessage(byType.getValue(MessageType.MEDAL.type)) })
        assertEquals(before - 1, runBlocking { ApiService.api.messageCount() }.entity!!.userMsgCount)
    }
}
