/*
 * Tests the browse screens' data layer against the shared in-process test server under
 * Robolectric: the channel list, the recommendation feed, search with hot words, and the filter
 * screen. Each test adds series rows to the server's JSON data with addSeries, builds a view
 * model, and reads its paging flow through differOf. differOf collects the flow on the main
 * dispatcher and writes every load-state report into the states field. Tests wait on snapshots and
 * states with awaitMain instead of fixed sleeps. After each test the scope is cancelled and the
 * browse routes are registered again, so a failing route that a test swapped in does not reach the
 * next test.
 */
package com.selrevik.video.browse

import androidx.lifecycle.SavedStateHandle
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.bean.parcel.RecommendResource
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repository.SearchRepository
import com.selrevik.video.view.adapter.search.SearchListAdapter
import com.selrevik.video.viewmodel.SearchViewModel
import com.selrevik.video.viewmodel.filter.FilterViewModel
import com.selrevik.video.viewmodel.home.RecommendViewModel
import config.ChannelConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BrowseRoutes

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class BrowseTest {
    /**
     * The same server object that TestServer hands to every test class; rows that addSeries adds
     * go into its shared data.
     */
    private val server = TestServer.server
    /**
     * Runs the differs' collectors on the main thread. It is cancelled in tearDown so a collector
     * from one test stops submitting data after that test ends.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The latest combined load states from the most recently built differ, or null before the
     * first report. Tests read its append state to see whether a page failed or the end of the
     * list was reached.
     */
    private var states: CombinedLoadStates? = null

    @After
    fun tearDown() {
        scope.cancel()
        BrowseRoutes.register(server)
    }

    /**
     * The title is set to the id, so searches and assertions match on the same text. Higher hot
     * values rank first, for example hot 99 before hot 92.
     */
    private fun addSeries(id: String, channelId: Int, hot: Int, year: Int = 2024, showTypeId: Int = 0, actors: String = "") {
        // Requires the server data to already hold a "series" array, because the new row is added
        // to that array.
        server.data.getAsJsonArray("series").add(JsonObject().apply {
            addProperty("showIdCode", id)
            addProperty("title", id)
            addProperty("channelId", channelId)
            addProperty("hot", hot)
            addProperty("year", year)
            addProperty("showTypeId", showTypeId)
            addProperty("actors", actors)
        })
    }

    /** The items of [pages] as a list shows them, loaded page by page as the list is read. */
    private fun <T : Any> differOf(pages: Flow<PagingData<T>>, diff: DiffUtil.ItemCallback<T>): AsyncPagingDataDiffer<T> {
        // The list callbacks do nothing because the tests only read snapshot(). Both dispatchers
        // are Main, so diffing happens on the main thread.
        val differ = AsyncPagingDataDiffer(diff, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        }, Dispatchers.Main, Dispatchers.Main)
        differ.addLoadStateListener { states = it }
        // collectLatest drops a submission that is still running when the flow emits new
        // PagingData, for example when the search filter changes.
        scope.launch { pages.collectLatest { differ.submitData(it) } }
        return differ
    }

    @Test
    fun channelsLoadWithCategoryAndNotice() {
        val channels = RecommendViewModel().refreshChannels()
        // Attaches an observer so the LiveData is active while the test waits for its value.
        channels.observeForever { }
        val list = awaitMain { channels.value }
        assertEquals(listOf(1, 2, 3), list.map { it.channelId })
        assertEquals(2, list[2].catId)
        assertTrue(!list[2].notice.isNullOrEmpty())
        // Expects the refreshed list to also be published to the global channel config.
        assertEquals(list, ChannelConfig.channels.value)
    }

    @Test
    fun recommendFeedPagesBannersTitlesAndBlocksThenRetriesAFailedPage() {
        (1..8).forEach { addSeries("feed$it", 61, 100 - it) }
        val differ = differOf(RecommendViewModel().pagingFlow(61), RecommendResource.DiffCallback)
        val first = awaitMain { differ.snapshot().items.takeIf { it.isNotEmpty() } }
        // Banners of the three hottest, then per block its title and its row of three.
        assertEquals(listOf(5, 4, 1, 4, 2), first.map { it.type })
        assertEquals(listOf("feed1", "feed2", "feed3"), first[0].banners.map { it.show!!.showIdCode })
        // The first block's row starts again from feed1. Rows do not skip the series already shown
        // in the banners.
        assertEquals(listOf("feed1", "feed2", "feed3"), first[2].cells.map { it.show!!.showIdCode })
        assertEquals(1, first[2].cells[0].blockId)

        // The recommend route now throws, so the next page request fails.
        server.api("recommend/list/ANDROID/1.0") { throw IllegalStateException("down") }
        // Reading the last loaded item makes the differ ask for the next page.
        differ.getItem(first.size - 1)
        awaitMain { states?.append as? LoadState.Error }
        // Restores the working routes before retry() requests the failed page again.
        BrowseRoutes.register(server)
        differ.retry()
        // Waits for both more items and the end of pagination, so it does not assert on an
        // intermediate snapshot.
        val all = awaitMain { differ.snapshot().items.takeIf { it.size > first.size && states?.append?.endOfPaginationReached == true } }
        assertEquals(listOf(4, 1), all.drop(first.size).map { it.type })
        // After the first page, only two series are left, so the appended row has two cells rather
        // than three.
        assertEquals(listOf("feed7", "feed8"), all.last().cells.map { it.show!!.showIdCode })
    }


    @Test
    fun searchPagesMatchesOfTheChosenTypeAndHotWordsAreTheHottestTitles() {
        // Both titles contain "qu", the two rows sit in different channels, and both actors fields
        // contain "quist", which the second query uses.
        addSeries("Quiet Harbour", 1, 5, actors = "Lee Quist")
        addSeries("Quasar", 2, 4, actors = "Ana Quist")
        val vm = SearchViewModel()
        val differ = differOf(vm.resultsFlow, SearchListAdapter.DIFF_CALLBACK)
        vm.queryHolder.set("qu")
        vm.pageNumber.value = 1
        vm.filterType.value = -1
        // Setting the query, page and filter type without loadingState must not start a search.
        // The snapshot is checked empty after this short wait.
        runBlocking { kotlinx.coroutines.delay(200) }
        assertEquals(0, differ.snapshot().size)
        vm.loadingState.value = 1
        // With filter type -1 both titles match, ordered by hot: 5 before 4.
        val titles = awaitMain { differ.snapshot().items.takeIf { it.size == 2 } }
        assertEquals(listOf("Quiet Harbour", "Quasar"), titles.map { it.showTitle })
        vm.queryHolder.set("quist")
        vm.filterType.value = 1
        vm.loadingState.value = 1
        // With filter type 1, the query that only the actors fields contain returns an empty,
        // finished list. Type 2 then returns both rows.
        awaitMain { differ.snapshot().takeIf { it.isEmpty() && states?.append?.endOfPaginationReached == true } }
        vm.filterType.value = 2
        vm.loadingState.value = 1
        assertEquals(2, awaitMain { differ.snapshot().items.takeIf { it.size == 2 } }.size)

        // Hot 1000 is above every other row, so this title is expected first among the hot words.
        addSeries("Top Pick", 63, 1000)
        val hot = runBlocking { SearchRepository.loadHotWords() }
        assertEquals("Top Pick", hot.first().keyword)
    }

    @Test
    fun filterTakesTheFirstChannelAndSortWhenNotGivenAndAppliesSortAndYears() {
        // This row's year falls before the filter's year range, so it must never appear.
        addSeries("f-old", 1, 99, year = 2019, showTypeId = 9)
        addSeries("f-cold", 1, 10, year = 2022, showTypeId = 9)
        addSeries("f-warm", 1, 50, year = 2021, showTypeId = 9)
        val vm = FilterViewModel(SavedStateHandle())
        val differ = differOf(vm.resourceFlow, SearchListAdapter.DIFF_CALLBACK)
        // Channel 99 is not one of the loaded channels, and no sort is given.
        val condition = FilterCondition(channelId = 99, typeId = 9, yearRang = "2020-2023")
        vm.conditionLiveData.value = condition
        val newest = awaitMain { differ.snapshot().items.takeIf { it.isNotEmpty() } }
        // The view model changes this same condition object in place: the channel becomes the
        // first channel, 1, and sort becomes 1.
        assertEquals(1, condition.channelId)
        assertEquals(1, condition.sort)
        // Sort 1 puts f-cold, with its later year, before f-warm, and the row outside the range is
        // excluded.
        assertEquals(listOf("f-cold", "f-warm"), newest.map(Series::showIdCode))
        vm.conditionLiveData.value = condition.changeSort(2)
        // Also checks the first item, because the sort-1 snapshot is already size 2 and would pass
        // the size check alone.
        val hottest = awaitMain { differ.snapshot().items.takeIf { it.size == 2 && it[0].showIdCode == "f-warm" } }
        // Sort 2 orders by hot: f-warm (50) before f-cold (10).
        assertEquals(listOf("f-warm", "f-cold"), hottest.map(Series::showIdCode))
        assertEquals(listOf(1, 2), vm.conditionResponse.value!!.channels.take(2).map { it.channelId })
    }
}
