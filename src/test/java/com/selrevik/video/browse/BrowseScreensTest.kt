/*
 * Each test builds MainActivity against the shared test server. screen() finds the fragment to
 * drive: the one on top of the current tab's nested NavHostFragment. Server data arrives on other
 * threads, so awaitMain spins the main looper until a condition holds, and row() lays a list out
 * at a fixed size until the wanted row exists. The server's data outlives each test: start() drops
 * series added by earlier tests and empties search history, and the after-methods close windows,
 * log out and register BrowseRoutes again.
 */
package com.selrevik.video.browse

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.store.SearchHistoryStore
import app.store.SessionStore
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.R
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.view.LoadState2
import com.selrevik.video.view.dialog.ConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.BrowseRoutes

/** The search, filter, favourites and history screens, reached the way the app reaches them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class BrowseScreensTest {
    @After
    fun closeActivities() = TestServer.closeActivities()

    private val server = TestServer.server
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Series other tests added (they have no episodes) go; the seeded ones stay.
        val series = server.data.getAsJsonArray("series")
        // Seeded series carry an episodes array and added ones do not. filter makes a copy, so the
        // array is not changed while it is being walked.
        series.filter { !it.asJsonObject.has("episodes") }.forEach { series.remove(it) }
        // History is loaded, then emptied both in memory and in the store, so each test starts
        // with no words whatever earlier tests saved.
        SearchHistoryStore.loadHistory()
        SearchHistoryStore.history.clear()
        SearchHistoryStore.store.remove("resource-search-history")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun reset() {
        SessionStore.setUserInfo(null)
        BrowseRoutes.register(server)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen the current tab shows. */
    private fun screen(): Fragment {
        idle()
        // Each tab's page holds its own NavHostFragment, and the fragment added last to that host
        // is the one on screen.
        val page = activity.findPageFragment(activity.supportFragmentManager, activity.binding.viewPager.currentItem) as HomeHolderPage
        val host = page.childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.last()
    }

    private fun destination() = (screen().findNavController().currentDestination!!.id)

    /** The row at [position], once the list has it. */
    private fun RecyclerView.row(position: Int): View = awaitMain {
        // Measuring and laying out again on each poll gives view holders to rows that arrive with
        // a later load. awaitMain fails after 600 polls.
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 320, 2000)
        findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun Fragment.confirm() {
        idle()
        // Takes the newest ConfirmDialog the screen opened; tv_confirm accepts it.
        val dialog = childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last()
        dialog.dialog!!.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
    }

    /** The option texts of a filter header row. */
    private fun texts(row: View): List<String> {
        // A header row's first child holds its options, and each option is a TextView.
        val options = (row as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() }
    }

    private fun openSearch(): SearchFragment {
        (screen() as RecommendFragment).binding.searchBox.performClick()
        return screen() as SearchFragment
    }

    /**
     * Titles of the items the paging adapter holds at this moment.
     */
    private fun SearchFragment.titles() = adapter.snapshot().items.map { it.showTitle }

    private fun addSeries(id: String, title: String, channelId: Int) {
        // Added without episodes, so start() removes it before the next test.
        server.data.getAsJsonArray("series").add(JsonObject().apply {
            addProperty("showIdCode", id)
            addProperty("title", title)
            addProperty("channelId", channelId)
            addProperty("year", 2024)
        })
    }

    @Test
    fun aTappedHotWordIsSearchedAndATappedResultOpensInThePlayer() {
        val search = openSearch()
        assertEquals("Harbour Lights", search.binding.layoutSearch.edtSearch.hint.toString())
        awaitMain { search.hotAdapter.currentList.takeIf { it.isNotEmpty() } }
        // The second hot word; the server finds a single series for it.
        search.binding.rvHot.row(1).performClick()
        assertEquals(listOf("Office Hours"), awaitMain { search.titles().takeIf { it.isNotEmpty() } })
        search.binding.rvResult.row(0).performClick()
        assertEquals("s2", awaitMain { activity.playerViewModel.series.value }.showIdCode)
        // The series opened from search carries the keyword in the source page's attachment.
        assertEquals("Office Hours", activity.playerViewModel.sourcePage.value!!.attachment!!.getString("search_keyword"))
    }

    @Test
    fun keyboardSearchUsesTheTypeAndKeepsTwelveNewestDistinctWords() {
        // Twelve words fill history to the most it keeps.
        SearchHistoryStore.history.addAll((1..12).map { "w$it" })
        val search = openSearch()
        val box = search.binding.layoutSearch.edtSearch
        // Spinner position 1 stands for search type 2.
        search.binding.layoutSearch.spinnerType.setSelection(1)
        idle()
        assertEquals(2, search.lastSearchType)
        box.setText("ruiz")
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH, which the keyboard's search key sends.
        box.onEditorAction(3)
        assertEquals(listOf("Harbour Lights"), awaitMain { search.titles().takeIf { it.isNotEmpty() } })
        // ruiz goes first and w12, the oldest word, drops off, so twelve words stay.
        assertEquals(listOf("ruiz") + (1..11).map { "w$it" }, SearchHistoryStore.history)
        box.setText("w5")
        search.binding.layoutSearch.tvSearch.performClick()
        // A word already in history moves to the front and is not added twice. So w5 leaves its
        // old place and the count stays 12.
        assertEquals(listOf("w5", "ruiz", "w1"), SearchHistoryStore.history.take(3))
        assertEquals(12, SearchHistoryStore.history.size)
        // The store keeps the list as a JSON array, newest word first.
        assertTrue(SearchHistoryStore.store.getString("resource-search-history")!!.startsWith("[\"w5\",\"ruiz\""))
    }

    @Test
    fun anEmptyBoxSearchesTheHintAndWithNoHintNothing() {
        val search = openSearch()
        val box = search.binding.layoutSearch.edtSearch
        box.hint = ""
        search.binding.layoutSearch.tvSearch.performClick()
        idle()
        // With neither text nor hint, no query is set and the results stay hidden.
        assertNull(search.viewModel.queryHolder.get())
        assertEquals(View.GONE, search.binding.swipeRefresh.visibility)
        box.hint = "office"
        search.binding.layoutSearch.tvSearch.performClick()
        // With a hint, the empty box takes the hint as its text and searches it.
        assertEquals("office", box.text.toString())
        assertEquals(listOf("Office Hours"), awaitMain { search.titles().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun historyRerunsAWordDeletesOneInEditModeAndClearsAll() {
        SearchHistoryStore.history.addAll(listOf("harbour", "office"))
        val search = openSearch()
        val history = search.binding.rvHistory
        // Rows follow the order the words were added, so row 1 is office.
        history.row(1).performClick()
        assertEquals(listOf("Office Hours"), awaitMain { search.titles().takeIf { it.isNotEmpty() } })
        search.binding.layoutSearch.ivClear.performClick()
        // Clearing the box also clears the query.
        assertEquals("", search.binding.layoutSearch.edtSearch.text.toString())
        assertNull(search.viewModel.queryHolder.get())
        // A long press enters edit mode, shown by tvCancel. In edit mode a tap deletes the word
        // instead of searching it.
        history.row(1).performLongClick()
        idle()
        assertEquals(View.VISIBLE, search.binding.tvCancel.visibility)
        history.row(1).performClick()
        assertEquals(listOf("office"), awaitMain { search.historyAdapter.currentList.takeIf { it.size == 1 } })
        search.binding.tvCancel.performClick()
        idle()
        assertTrue(!search.historyAdapter.isEditing)
        assertEquals(View.GONE, search.binding.tvCancel.visibility)
        search.binding.ivClearHistory.performClick()
        idle()
        assertEquals(emptyList<String>(), awaitMain { search.historyAdapter.currentList.takeIf { it.isEmpty() } })
        // Clearing all removes the stored key instead of saving an empty list.
        assertNull(SearchHistoryStore.store.getString("resource-search-history"))
    }

    @Test
    fun searchBackAndAQuickSecondReselectRefreshTheResults() {
        // TAB_IDS[1] is the filter tab.
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[1]
        (screen() as FilterFragment).binding.searchButton.performClick()
        val search = screen() as SearchFragment
        // Search opened from the filter screen takes catId 1.
        assertEquals(1, search.catId)
        search.binding.layoutSearch.edtSearch.setText("harbour")
        search.binding.layoutSearch.tvSearch.performClick()
        awaitMain { search.titles().takeIf { it.isNotEmpty() } }
        addSeries("s9", "Harbour Nights", 1)
        // Two quick selects of the tab already shown refresh the results. The results now include
        // the series added after the first search.
        repeat(2) { activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[1] }
        assertEquals(listOf("Harbour Lights", "Harbour Nights"), awaitMain { search.titles().takeIf { it.size == 2 } })
        search.binding.btnRetry.performClick()
        // btnRetry leaves search and returns to the filter tab's start destination.
        assertEquals(R.id.filter_selected, destination())
    }

    @Test
    fun filterShowsConditionsReloadsOnAChoiceShowsEmptyAndOpensWithTheChoices() {
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[1]
        val filter = screen() as FilterFragment
        val header = filter.filterHeader!!
        awaitMain { filter.adapter.itemCount.takeIf { it > 0 } }
        assertEquals(listOf("Drama", "Newest", "All languages", "All regions", "All", "All years"),
            (0..5).map { header.getSelectedItem(it)!!.text })
        assertEquals(listOf("Drama", "Comedy", "Late Night"), texts(header.views[0]))
        val channels = (header.views[0] as ViewGroup).getChildAt(0) as ViewGroup
        // Picking the second channel reloads the list, and only s2 matches.
        channels.getChildAt(1).performClick()
        awaitMain { filter.adapter.snapshot().items.takeIf { it.singleOrNull()?.showIdCode == "s2" } }
        // Row 4's options follow the chosen channel.
        assertEquals(listOf("All", "Sitcom"), texts(header.views[4]))
        val years = (header.views[5] as ViewGroup).getChildAt(0) as ViewGroup
        years.getChildAt(1).performClick()
        // The second year option matches nothing, so the screen shows EMPTY. The third option
        // matches again, and the tapped row opens s2.
        assertEquals(LoadState2.EMPTY, awaitMain { filter.loadState.value.takeIf { it == LoadState2.EMPTY } })
        years.getChildAt(2).performClick()
        filter.recyclerView.row(1).performClick()
        assertEquals("s2", awaitMain { activity.playerViewModel.series.value }.showIdCode)
        val page = activity.playerViewModel.sourcePage.value!!.attachment!!
        // The attachment keeps the chosen channel id and year range.
        assertEquals(listOf("2", "2020-2023"), listOf(page.getString("filter_channelId"), page.getString("filter_yearRang")))
    }

    @Test
    fun filterRefreshesOnAQuickSecondReselectAndGoesBack() {
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[1]
        val filter = screen() as FilterFragment
        awaitMain { filter.adapter.itemCount.takeIf { it > 0 } }
        addSeries("s8", "Night Shift", 1)
        // A quick second select of the filter tab reloads the list, picking up the series added
        // above.
        repeat(2) { activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[1] }
        awaitMain { filter.adapter.itemCount.takeIf { it == 2 } }
        // backButton returns to the tab's start destination.
        filter.binding.backButton.performClick()
        assertEquals(R.id.filter_selected, destination())
    }

    private fun seedCollections() {
        // Logs in as user 1001 with the key the server accepts.
        SessionStore.setUserInfo(UserInfo(key = "key-1001", userId = 1001))
        for (rows in listOf("favorites", "history")) {
            val list = server.list(rows)
            // Rows are removed one by one, since the JsonArray belongs to the server's data.
            while (list.size() > 0) list.remove(0)
            // Both lists get the same two rows, s1 then s2.
            list.add(JsonObject().apply { addProperty("userId", 1001); addProperty("showIdCode", "s1"); addProperty("playIdCode", "12") })
            list.add(JsonObject().apply { addProperty("userId", 1001); addProperty("showIdCode", "s2"); addProperty("playIdCode", "21") })
        }
    }

    private fun ids(rows: String) = server.list(rows).map { it.asJsonObject["showIdCode"].asString }

    /** A delete the server refuses (it no longer knows the session) says so and keeps both rows. */
    private fun refusedDelete(screen: Fragment, deleteButton: View, message: Int, rows: () -> Int) {
        // The unknown key is set only for this delete and restored at the end, so later steps
        // succeed.
        SessionStore.setUserInfo(UserInfo(key = "key-gone", userId = 1001))
        deleteButton.performClick()
        screen.confirm()
        // The failure shows as a toast with [message]; the wait ends once that toast appears.
        awaitMain { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(message) } }
        assertEquals(2, rows())
        SessionStore.setUserInfo(UserInfo(key = "key-1001", userId = 1001))
    }

    @Test
    fun favoritesOpenASeriesAndInEditModeSelectAllDeleteSelectedAndClear() {
        seedCollections()
        activity.binding.bottomNav.selectedItemId = MainActivity.TAB_IDS[2]
        screen().findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_userFavorites))
        val favorites = screen() as FavoriteFragment
        val list = favorites.binding.recyclerView
        awaitMain { favorites.adapter.itemCount.takeIf { it == 2 } }
        // Row 0 is s2, the later of the two seeded rows. Outside edit mode, a tap opens it in the
        // player.
        list.row(0).performClick()
        assertEquals("s2", awaitMain { activity.playerViewModel.series.value }.showIdCode)

        favorites.binding.editButton.performClick()
        // In edit mode a tap selects the row instead of opening it.
        list.row(0).performClick()
        assertEquals(setOf(0), favorites.adapter.selectedPositions)
        favorites.binding.selectAllButton.performClick()
        assertEquals(activity.getString(2115175053), favorites.binding.selectAllButton.text)
        // A second tap on select all clears the whole selection.
        favorites.binding.selectAllButton.performClick()
        assertEquals(emptySet<Int>(), favorites.adapter.selectedPositions)
        // Row 0 is selected again before the refused delete.
        list.row(0).performClick()
        refusedDelete(favorites, favorites.binding.deleteButton, R.string.unfavorite_failed) { favorites.adapter.itemCount }
        // The edit button is pressed again and row 0 tapped again. The delete then goes through
        // with the restored key.
        favorites.binding.editButton.performClick()
        list.row(0).performClick()
        favorites.binding.deleteButton.performClick()
        favorites.confirm()
        // Deleting row 0 removes s2 on the server, and the list then follows.
        assertEquals(listOf("s1"), awaitMain { ids("favorites").takeIf { it.size == 1 } })
        awaitMain { favorites.adapter.snapshot().items.takeIf { it.map { s -> s.showIdCode } == listOf("s1") } }
        // Clear all, once confirmed, empties both the list and the server's rows.
        favorites.binding.clearButton.performClick()
        favorites.confirm()
        awaitMain { favorites.adapter.itemCount.takeIf { it == 0 } }
        assertEquals(emptyList<String>(), ids("favorites"))
    }

    @Test
    fun historyShowsLastEpisodesAndDeletesSelectedThenAll() {
        seedCollections()
        (screen() as RecommendFragment).binding.historyButton.performClick()
        val history = screen() as HistoryFragment
        val list = history.binding.recyclerView
        val items = awaitMain { history.adapter.snapshot().items.takeIf { it.size == 2 } }
        // Each item carries exactly one play, its last episode.
        assertEquals(listOf("Monday", "Storm"), items.map { it.plays!!.single().episodeName })
        // Row 1 is s1, the earlier seeded row.
        list.row(1).performClick()
        assertEquals("s1", awaitMain { activity.playerViewModel.series.value }.showIdCode)

        history.binding.editButton.performClick()
        list.row(1).performClick()
        // History reports a refused delete with the general request failure text.
        refusedDelete(history, history.binding.deleteButton, R.string.request_and_net_fail_hint) { history.adapter.itemCount }
        history.binding.editButton.performClick()
        list.row(1).performClick()
        history.binding.deleteButton.performClick()
        history.confirm()
        // Row 1 was s1, so only s2 stays on the server.
        assertEquals(listOf("s2"), awaitMain { ids("history").takeIf { it.size == 1 } })
        awaitMain { history.adapter.snapshot().items.takeIf { it.size == 1 } }
        history.binding.clearButton.performClick()
        history.confirm()
        awaitMain { history.adapter.itemCount.takeIf { it == 0 } }
        assertEquals(emptyList<String>(), ids("history"))
        history.binding.backButton.performClick()
        // Back returns to the recommend screen.
        assertEquals(R.id.home_recommend_fragment, destination())
    }
}
