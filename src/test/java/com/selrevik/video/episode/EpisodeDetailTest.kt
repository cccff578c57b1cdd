package com.selrevik.video.episode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.store.SessionStore
import com.google.gson.JsonObject
import com.selrevik.video.App
import com.selrevik.video.TestServer
import com.selrevik.video.TestServer.awaitMain
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.viewmodel.PlayerViewModel
import androidx.lifecycle.viewModelScope
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class EpisodeDetailTest {
    private val server = TestServer.server
    private val vm = PlayerViewModel(SavedStateHandle())

    private fun addSeries(id: String, channelId: Int, showTypeId: Int) {
        server.data.getAsJsonArray("series").add(JsonObject().apply {
            addProperty("showIdCode", id)
            addProperty("title", id)
            addProperty("channelId", channelId)
            addProperty("showTypeId", showTypeId)
        })
    }

    @Test
    fun relatedSeriesAreOfTheChannelAndTypeAndTheShownListGoesToHistory() {
        addSeries("r1", 77, 3)
        addSeries("r2", 77, 3)
        addSeries("r3", 77, 4)
        vm.viewModelScope.launch(AppDispatchers.io) { vm.requestRelatedSeries(77, 3) }
        val first = awaitMain { vm.seriesListData.value }
        assertEquals(setOf("r1", "r2"), first.map { it.showIdCode }.toSet())
        assertEquals(0, vm.recommendHistorySize.value)
        vm.viewModelScope.launch(AppDispatchers.io) { vm.requestRelatedSeries(77, 4) }
        awaitMain { vm.seriesListData.value?.takeIf { it.size == 1 } }
        assertEquals(1, vm.recommendHistorySize.value)
        assertEquals(first, vm.seriesHistory.peekLast())
    }

    @Test
    fun anUpdateRequestRemindsWhenAskedBefore() {
        server.data.getAsJsonArray("users").map { it.asJsonObject }.single { it["userId"].asInt == 1001 }
            .addProperty("key", "key-1001")
        SessionStore.setUserInfo(UserInfo("key-1001", 1001))
        val results = List(2) { MutableLiveData<Any?>() }
        results.forEach { runBlocking(AppDispatchers.io) { vm.requestUpdate(it, "s1-update") } }
        assertEquals(listOf(0, 1), results.map { (awaitMain { it.value } as CheckReqEpUpdateResponse).remind })
    }
}
