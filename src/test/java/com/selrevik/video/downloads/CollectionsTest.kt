/*
 * Tests favorites and watch history for a signed-in user against the test server: paging sources,
 * the tasks that change the favorites, and the history view model's deletes. Before each test user
 * 1001 is signed in, and both server lists are emptied and refilled with s1 and then s2, with
 * episode ids on the history rows. After each test the session is cleared. ids reads back only
 * user 1001's server rows. firstPage loads one refresh page of up to 20 items and casts the result
 * to a Page, so an error result fails the cast.
 */
package com.selrevik.video.downloads

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import app.store.SessionStore
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.viewmodel.VideoHistoryViewModel
import kotlinx.coroutines.runBlocking
import network.request.AddFavoritesTask
import network.request.FetchFavoritesTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pager.FavoritePager
import pager.HistoryPager
import result.SuccessState

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class CollectionsTest {
    private val server = TestServer.server

    /**
     * Builds a server row for user 1001. playIdCode is set only when given, which the history rows
     * use.
     */
    private fun row(showIdCode: String, playIdCode: String? = null) = JsonObject().apply {
        addProperty("userId", 1001)
        addProperty("showIdCode", showIdCode)
        if (playIdCode != null) addProperty("playIdCode", playIdCode)
    }

    private fun ids(rows: String) = server.list(rows).map { it.asJsonObject }
        .filter { it["userId"].asInt == 1001 }.map { it["showIdCode"].asString }

    private fun firstPage(source: PagingSource<String, Series>): List<Series> = runBlocking {
        val page = source.load(PagingSource.LoadParams.Refresh(null, 20, false))
        (page as PagingSource.LoadResult.Page).data
    }

    @Before
    fun signedInWithTwoOfEach() {
        SessionStore.setUserInfo(UserInfo(key = "key-1001", userId = 1001))
        for (rows in listOf("favorites", "history")) {
            // Empties each list in place, so the server keeps reading the same array object.
            server.list(rows).apply { while (size() > 0) remove(0) }
        }
        server.list("favorites").apply { add(row("s1")); add(row("s2")) }
        server.list("history").apply { add(row("s1", "12")); add(row("s2", "21")) }
    }

    @After
    fun signOut() {
        SessionStore.setUserInfo(null)
    }

    @Test
    fun favoritesPageInNewestFirst() {
        // s1 was added before s2, yet s2 comes first.
        assertEquals(listOf("s2", "s1"), firstPage(FavoritePager.sourceFactory()).map { it.showIdCode })
    }

    @Test
    fun historyEntriesCarryTheirLastEpisode() {
        val page = firstPage(HistoryPager.sourceFactory())
        assertEquals(listOf("s2", "s1"), page.map { it.showIdCode })
        // page[1] is s1, whose history row names only episode 12. The episode's name comes from
        // the server's data, not from the row.
        assertEquals("Storm", page[1].plays!!.single().episodeName)
    }

    @Test
    fun deletingSelectedFavoritesLeavesTheOthers() {
        val data = MutableLiveData<Any?>()
        // Invoked with s1, the task leaves only s2 among the user's favorites and posts a
        // SuccessState.
        runBlocking { AddFavoritesTask(data, "s1", null).invoke(this) }
        assertEquals(listOf("s2"), ids("favorites"))
        assertTrue(TestServer.awaitMain { data.value } is SuccessState<*>)
    }

    @Test
    fun clearingFavoritesEmptiesTheList() {
        val data = MutableLiveData<Any?>()
        // With a null id, the task removes all of the user's favorites, and the pager then returns
        // an empty page.
        runBlocking { FetchFavoritesTask(data, null).invoke(this) }
        assertEquals(emptyList<String>(), ids("favorites"))
        assertEquals(emptyList<Series>(), firstPage(FavoritePager.sourceFactory()))
    }

    @Test
    fun historyDeletesSomeThenAll() {
        val viewModel = VideoHistoryViewModel()
        // deleteHistory and deleteAll each return a LiveData. The test awaits a SuccessState from
        // each before reading the server rows.
        val some = viewModel.deleteHistory("s2")
        assertTrue(TestServer.awaitMain { some.value } is SuccessState<*>)
        assertEquals(listOf("s1"), ids("history"))
        val all = viewModel.deleteAll()
        assertTrue(TestServer.awaitMain { all.value } is SuccessState<*>)
        assertEquals(emptyList<String>(), ids("history"))
    }

    @Test
    fun signedOutListIsAnError() {
        // Clears the session that the setup made, and loads directly rather than through
        // firstPage, because the expected result is an Error.
        SessionStore.setUserInfo(null)
        val result = runBlocking { FavoritePager.sourceFactory().load(PagingSource.LoadParams.Refresh(null, 20, false)) }
        assertTrue(result is PagingSource.LoadResult.Error)
    }
}
