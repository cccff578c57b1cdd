/*
 * Tests SettingViewModel.updateAdultSetting against the first seeded user. On success, 1 is stored
 * locally and "1" on the server. An emptied list of allowed values ends in ErrorState with the
 * local value left at 0. An unknown session key gives a "not logged in" error and signs the
 * session out. Each test starts signed in with cat2_handle at 0.
 */
package com.selrevik.video.net

import app.store.SessionStore
import app.store.SettingStore
import com.google.gson.JsonArray
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.viewmodel.SettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.ErrorState
import result.SuccessState

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class SettingViewModelTest {
    private val server = TestServer.server
    /**
     * A live object in the server's data, so the assertions read what the server stored.
     */
    private val user = server.data.getAsJsonArray("users")[0].asJsonObject

    @Before
    fun signIn() {
        SessionStore.setUserInfo(UserInfo(user["key"].asString, user["userId"].asInt))
        SettingStore.prefs.putInt("cat2_handle", 0)
    }

    @Test
    fun adultSwitchIsStoredAndSyncedToTheServer() {
        val result = SettingViewModel().updateAdultSetting(true)
        assertTrue(awaitMain { result.value } is SuccessState)
        assertEquals("1", user["settings"].asJsonObject["adult"].asString)
        assertEquals(1, SettingStore.getCat2Handle())
    }

    @Test
    fun rejectedChangeRestoresThePreviousValue() {
        val allowed = server.data.getAsJsonObject("settingValues")
        val values = allowed["adult"]
        // An empty array allows no value for adult; the original array is put back in finally,
        // before the local value is checked.
        allowed.add("adult", JsonArray())
        try {
            val result = SettingViewModel().updateAdultSetting(true)
            assertTrue(awaitMain { result.value } is ErrorState)
        } finally {
            allowed.add("adult", values)
        }
        assertEquals(0, SettingStore.getCat2Handle())
    }

    @Test
    fun answerCode103SignsTheStaleSessionOut() {
        // stale-key is not the seeded user's key. The test checks both the error message and that
        // the store is logged out with the local value unchanged.
        SessionStore.setUserInfo(UserInfo("stale-key", 5))
        val result = SettingViewModel().updateAdultSetting(true)
        assertEquals("not logged in", (awaitMain { result.value } as ErrorState).message)
        assertFalse(SessionStore.isLoggedIn())
        assertEquals(0, SettingStore.getCat2Handle())
    }
}
