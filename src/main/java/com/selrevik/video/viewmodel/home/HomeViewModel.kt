package com.selrevik.video.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.bean.parcel.FilterLang
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import repository.ConditionApi
import result.ResultState
import viewmodel.home.tasks.loadConfigCoroutine
import viewmodel.home.tasks.scanLoginCoroutine

class HomeViewModel : ViewModel() {
    /** The tab a menu screen opened from the profile tab starts on. */
    var simpleMenuPosition = 0

    /**
     * Reading any of these three before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var noticeTitle: String
    lateinit var noticeContent: String
    lateinit var noticeUrl: String
    var notices: ArrayList<Notice> = arrayListOf()

    val mutableCategoryIndex = MutableLiveData(0)
    val categoryIndex: LiveData<Int> = mutableCategoryIndex

    /**
     * Refresh requests to the pages: a quick second reselect of a tab names the destination the
     * tab shows (its id, then 0), and the page with that id reloads.
     */
    val refreshEvent: LiveData<Int> get() = categoryIndex
    val pageEvent: LiveData<Int> get() = refreshEvent

    val mutableScrollPosition = MutableLiveData(0)
    val scrollPosition: LiveData<Int> = mutableScrollPosition

    /** A reselect of the home tab, with the feed position it asks for (the top); handled once. */
    val tabReselected: LiveData<Event<Int>> = mutableScrollPosition.map { Event(it) }

    val mutableStatus = MutableStateFlow(HomeSourceState.Unset)
    val status: StateFlow<HomeSourceState> = mutableStatus

    val mutablePage = MutableStateFlow(0)
    val page: StateFlow<Int> = mutablePage

    /** The bottom bar badge count; 0 or less hides the badge. */
    val playEvent = MutableLiveData<Int>()

    /** A scanned login code kept until the user has signed in. */
    var pendingCodeId: String? = null
    var pendingMarketId: String? = null
    var pendingDeviceId: String? = null

    /**
     * The !! holds because status starts as Unset and setStatus accepts only non-null states.
     */
    fun currentStatus(): HomeSourceState = mutableStatus.value!!

    fun setScrollPosition(scrollPosition: Int) {
        // LiveData.setValue must be called on the main thread.
        mutableScrollPosition.value = scrollPosition
    }

    fun setStatus(status: HomeSourceState) {
        mutableStatus.value = status
    }

    fun uiState(): HomeSourceState = currentStatus()

    fun currentMode(): HomeSourceState = currentStatus()

    val state: HomeSourceState get() = currentStatus()

    fun setUiState(state: HomeSourceState) = setStatus(state)

    /** The languages series are offered in, from the filter conditions; empty until fetched. */
    var languages: List<FilterLang> = emptyList()

    /** Fetches [languages]; they stay as they are when the request fails. */
    suspend fun fetchLanguages() {
        try {
            ConditionApi.service.conditions().takeIf { it.isSucceed }?.let { languages = it.langs }
        } catch (e: Exception) {
        }
    }

    /** The global config (its notices are kept in [notices]); null when it could not be had. */
    suspend fun fetchCountry(): GlobalConfigResponse? {
        val config = MutableLiveData<GlobalConfigResponse>()
        withContext(AppDispatchers.main) { loadConfigCoroutine(config) }
        return config.value
    }

    /** Signs in the device of a scanned login code; the outcome goes to [result]. */
    suspend fun LoginOnTV(result: MutableLiveData<ResultState<BaseResponse>>, codeId: String, marketId: String, deviceId: String) =
        scanLoginCoroutine(result, codeId, marketId, deviceId)
}
