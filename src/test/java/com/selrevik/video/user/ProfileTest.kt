package com.selrevik.video.user

import app.store.SessionStore
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.fragment.home.NicknameValidator
import com.selrevik.video.fragment.home.SignatureValidator
import com.selrevik.video.viewmodel.FollowersViewModel
import com.selrevik.video.viewmodel.StoryViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class ProfileTest {
    private val server = TestServer.server

    @Before
    fun login() {
        SessionStore.setUserInfo(UserInfo("key-1001", 1001, "track-1001", "", "Ana"))
    }

    @After
    fun logout() {
        SessionStore.setUserInfo(null)
    }

    private fun serverUser() = server.data.getAsJsonArray("users").first { it.asJsonObject["userId"].asInt == 1001 }.asJsonObject

    @Test
    fun anEditSendsOnlyTheChangedFieldAndKeepsTheOthers() {
        serverUser().addProperty("signature", "<b>hi</b>")
        val vm = ProfileViewModel()
        val user = runBlocking { vm.userFlow.first() }
        assertEquals("<b>hi</b>", user.signature)
        // What the profile editor and the city sheet's handler do: start from a copy of the
        // loaded user, change one field on the edited user and post a copy of it.
        vm.userState.post(copy(user))
        vm.userState.currentValue()!!.let {
            it.area = "Berlin"
            vm.userState.post(it.copy())
        }
        val result = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { vm.updateUserResult.first() }
        val (params, response) = awaitMain { if (result.isCompleted) result.getCompleted() else null }
        assertEquals(mapOf("area" to "Berlin"), params)
        assertTrue(response.isSucceed)
        assertEquals("Berlin", serverUser()["area"].asString)
        assertEquals("<b>hi</b>", serverUser()["signature"].asString)
    }

    @Test
    fun validatorsTakeOneToThirtyAndOneToHundredCharacters() {
        assertFalse(NicknameValidator("").valid)
        assertTrue(NicknameValidator("a".repeat(30)).valid)
        assertFalse(NicknameValidator("a".repeat(31)).valid)
        assertTrue(SignatureValidator("a".repeat(100)).valid)
        assertFalse(SignatureValidator("a".repeat(101)).valid)
    }

    @Test
    fun followThenUnfollowChangesTheFollowStateSeenOnTheUserPage() {
        val follow = FollowersViewModel(SavedStateHandle(mapOf("user_id" to 1002)))
        follow.updateFollow(1002, false)
        awaitMain { server.data.getAsJsonArray("follows").firstOrNull { it.asJsonObject["from"].asInt == 1001 } }
        val page = StoryViewModel(SavedStateHandle(mapOf("user_id" to 1002)))
        val loaded = GlobalScope.async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { page.userFlow.first() }
        val user = awaitMain { if (loaded.isCompleted) loaded.getCompleted() else null }
        // Bo already follows Ana, so following back makes it mutual.
        assertEquals(3, user.followState)
        follow.updateFollow(1002, true)
        awaitMain { if (server.data.getAsJsonArray("follows").none { it.asJsonObject["from"].asInt == 1001 }) true else null }
    }
}
