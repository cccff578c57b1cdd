package com.selrevik.video.viewmodel.home

import app.store.SessionStore as AccountManager
import android.os.SystemClock
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import androidx.paging.map
import api.ApiService
import api.pager
import api.uploadAvatar
import app.AppContextHolder as AppContext
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.RegionsResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.UiType
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.repo.MedalPagingSource
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import event.EventFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import timer.tickerFlow

@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel : ViewModel() {

    var lastMessageCheck = 0L

    var regions: RegionsResponse? = null

    var user: User? = null

    val items: List<ProfileItem> = arrayListOf(
        ProfileItem(2114453812, 2115174841),
        ProfileItem(2114453776, 2115174836),
        ProfileItem(2114453810, 2115174832),
        ProfileItem(2114453828, 2115174846),
        ProfileItem(2114453832, 2115174847),
        ProfileItem(2114453830, 2115174848),
        ProfileItem(2114453960, 2115174842, UiType.BLOCK_BOTTOM),
        ProfileItem(title = "", uiType = UiType.BLOCK_SPLIT),
        ProfileItem(2114453834, 2115174850, UiType.BLOCK_TOP),
        ProfileItem(2114453959, 2115174838),
        ProfileItem(2114453833, 2115174849),
        ProfileItem(2114453845, 2115174990),
        ProfileItem(2114453827, 2115174835, UiType.BLOCK_BOTTOM),
    )

    val headerItem = ProfileItem(2114453831, 2115174840, UiType.BLOCK_SINGLE)

    val loggedInFlag: Flow<Boolean> = AccountManager.userInfoFlow.map { AccountManager.isLoggedIn() }

    val refreshFlag = MutableStateFlow(true)

    private val _pageSignal = MutableStateFlow(0)
    val pageSignal: Flow<Int> = _pageSignal

    val itemsUpdateSignal = MutableStateFlow(0)

    val itemsRefreshSignal = MutableStateFlow(0)

    private val polledMessageCount: Flow<Int> = combine(
        loggedInFlag,
        refreshFlag,
        AccountManager.userInfoFlow,
        tickerFlow(Duration.ZERO, RECENT_WINDOW),
    ) { loggedIn, refresh, info, _ -> arrayOf(loggedIn, info, refresh) }
        .mapLatest { args ->
            val loggedIn = args[0] as Boolean
            val info = args[1] as? UserInfo
            val refresh = args[2] as Boolean
            // Cleared on every evaluation, so a true value skips exactly one round. Setting it
            // again makes the next emission return an empty response without a request.
            refreshFlag.value = false
            // Uses elapsedRealtime, so changes to the wall clock do not shift the window. Starting
            // from 0 lets the first eligible tick request right away.
            val elapsed = SystemClock.elapsedRealtime() - lastMessageCheck
            // Only request once per window (with a small tolerance for the ticker), never on the first emission.
            if (!refresh && loggedIn && info != null && elapsed > RECENT_WINDOW.inWholeMilliseconds - 10) {
                lastMessageCheck = SystemClock.elapsedRealtime()
                val response = ApiService.api.messageCount()
                Log.d(TAG, "request message count : $response ...")
                response
            } else {
                MessageCountResponse()
            }
        }
        .catch { emit(MessageCountResponse()) }
        .flowOn(AppDispatchers.io)
        .map { it.entity?.userMsgCount ?: 0 }
        .flowOn(AppDispatchers.computation)
        .distinctUntilChanged { old, new -> old == new }

    /** The unread message count shown on the menu; polled while the view model lives. */
    val messageCount = MutableStateFlow(0)

    /** The daily-task red dot count. */
    val dailyTaskCount = MutableStateFlow(0)

    init {
        viewModelScope.launch { polledMessageCount.collect { messageCount.value = it } }
    }

    private val _profileItems: SharedFlow<PagingData<ProfileItem>> = combine(
        flowOf(PagingData.from(items)),
        AccountManager.userInfoFlow,
        messageCount,
        itemsRefreshSignal,
        itemsUpdateSignal,
    ) { args: Array<Any?> -> args }
        .mapLatest { args ->
            @Suppress("UNCHECKED_CAST")
            val data = args[0] as PagingData<ProfileItem>
            val info = args[1] as? UserInfo
            // Zero whenever messageCount returned an empty response.
            var count = args[2] as Int
            // The title follows AccountManager.isLoggedIn(), not whether info is null.
            val title = if (AccountManager.isLoggedIn()) {
                AppContext.get().getString(2115174845)
            } else {
                AppContext.get().getString(2115174839)
            }
            // Each insertHeaderItem prepends, so the final order is split, top item, then items.
            var result = data
                .insertHeaderItem(item = ProfileItem(2114453826, title, UiType.BLOCK_TOP))
                .insertHeaderItem(item = ProfileItem(title = "", uiType = UiType.BLOCK_SPLIT))
            info?.let {
                // Index 2 is the first entry of items, after the two inserted headers; only that
                // row shows the message count.
                var index = 0
                result = result
                    .map { item -> if (index++ == 2) item.copy(number = count) else item }
                    .insertFooterItem(item = ProfileItem(title = "", uiType = UiType.BLOCK_SPLIT))
                    .insertFooterItem(item = headerItem)
            } ?: run {
                // When logged out, every number is reset to 0 and no footer row is added.
                result = result.map { item -> item.copy(number = 0) }
            }
            result
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    val profileItems: Flow<PagingData<ProfileItem>> = _profileItems.filterNotNull()

    val pagingData: Flow<PagingData<ProfileItem>> get() = profileItems

    /** Set by the profile tab on pull-to-refresh: the message count skips that round. */
    val refreshTrigger: MutableStateFlow<Boolean> get() = refreshFlag

    val loading = MutableStateFlow(false)

    val uploadAvatarEvent = EventFlow<String>(null)

    /** The avatar file the editor posts for upload. */
    val uploadFile: EventFlow<String> get() = uploadAvatarEvent

    val uploadResult: SharedFlow<UploadResponse> = uploadAvatarEvent.flow
        .mapLatest { path -> ApiService.api.uploadAvatar(path) }
        .catch { e ->
            Log.printErrStackTrace(TAG, e, "upload avatar failed.")
            emit(UploadResponse())
        }
        .flowOn(AppDispatchers.io)
        .onEach { if (it.isSucceed()) refreshUser() }
        .flowOn(AppDispatchers.computation)
        // The uploaded picture's address goes into the user being edited, so the edit list shows it.
        .let { AvatarUploadFlow2(it, this) }
        .shareIn(viewModelScope, SharingStarted.Lazily)

    val userRefreshSignal = MutableStateFlow(0)

    var userFlow: Flow<User> = combine(AccountManager.userInfoFlow, userRefreshSignal) { info, _ -> info }
        .flatMapLatest { info ->
            flow {
                // With no userInfo this emits nothing, so user keeps its last value.
                if (info != null) {
                    // Regions load before the user, so they are ready when the user is emitted.
                    if (needLoadRegions()) regions = ApiService.api.regions()
                    emit(ApiService.api.user())
                }
            }
        }
        .mapNotNull { it.entity }
        .onEach { user = it }
        .flowOn(AppDispatchers.io)

    val userEditEvent = EventFlow<User>(null)

    /**
     * The user as being edited: the profile editor reads currentValue(), changes a field on it and
     * posts a copy, which updateUserResult sends to the server.
     */
    val userState: EventFlow<User> get() = userEditEvent

    val editResetEvent = EventFlow(0)

    val editResetFlow: Flow<Int> = editResetEvent.flow

    /**
     * Emits nothing until userFlow, an edit and the reset flow have each emitted. After that it
     * re-emits the latest edit whenever the user reloads or a reset is posted.
     */
    val editingUser: Flow<User> = combine(userFlow, userEditEvent.flow, editResetFlow) { _, edited, _ -> edited }

    val sharedEditingUser: Flow<User> = editingUser.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    val profileEditItems: Flow<PagingData<ProfileEditItem>> = editingUser
        .mapLatest { user -> ProfileEditItem.of(user) }
        .flatMapLatest { list -> flowOf(PagingData.from(list)) }
        .flowOn(AppDispatchers.computation)

    val updateUserResult: SharedFlow<Pair<HashMap<String, String>, BaseResponse>> = userEditEvent.flow
        .mapLatest { edited ->
            // Only the fields that differ from the loaded user are sent.
            val params = HashMap<String, String>()
            val old = this.user
            // If no user has loaded yet, params stays empty and is still sent.
            if (old != null) {
                if (old.nick != edited.nick) {
                    params["nick"] = edited.nick
                }
                if (old.sex != edited.sex) {
                    params["sex"] = edited.sex.toString()
                }
                if (old.birth != edited.birth) {
                    // Milliseconds are sent as whole seconds, so 1_500_000 becomes "1500".
                    params["birth"] = (edited.birth / 1000).toString()
                }
                if (old.signature != edited.signature) {
                    params["signature"] = edited.signature ?: ""
                }
                if (old.region != edited.region) {
                    // A cleared region is sent as "0".
                    params["region_id"] = (edited.region?.id ?: 0).toString()
                }
                if (old.area != edited.area) {
                    params["area"] = edited.area ?: ""
                }
            }
            params
        }
        .let { UpdateInfoFlow(it) }
        .flowOn(AppDispatchers.io)
        // Applied to the loaded user on success; the edited user is rolled back on failure.
        .let { ProfileUpdateFlow(it, this) }
        .onEach { if (it.second.isSucceed()) refreshUser() }
        .flowOn(AppDispatchers.computation)
        .shareIn(viewModelScope, SharingStarted.Lazily)

    private val _dailyTaskFlow: Flow<PagingData<DailyTask>> =
        pager({ DailyTaskPagingSource() }).flow.cachedIn(viewModelScope)
    val dailyTaskFlow: Flow<PagingData<DailyTask>> = _dailyTaskFlow

    val medalTypeSignal = MutableStateFlow(0)

    val medalUserEvent = EventFlow<User>(null)

    val medalUser: Flow<User> = medalUserEvent.flow

    val medalRefreshSignal = MutableStateFlow(0)

    private val _medalFlow: Flow<PagingData<Medal>> =
        combine(medalTypeSignal, medalRefreshSignal) { type, refresh -> type to refresh }
            .flatMapLatest { (type, _) -> pager({ MedalPagingSource(type) }).flow }
            .mapLatest { data -> data.map { medal -> medal } }
            .cachedIn(viewModelScope)
    val medalFlow: Flow<PagingData<Medal>> = _medalFlow

    val indexMap = ArrayMap<Int, Int>()

    /** Medal levels lit up in this session, by medal id. */
    val medalLevels = ArrayMap<Int, Int>()

    /** Counts the medals lit up in this session, so medal screens can reload. */
    val medalActivationCount = MutableStateFlow(0)

    /** The regions as loaded with the user (ProfileUpdateCollector's name for them). */
    val regionList: RegionsResponse? get() = regions

    /** Posts the edited user again after a field of it was rolled back, so the edit list redraws. */
    fun updateUserState() {
        userState.value?.let { userState.post(it.copy()) }
    }

    // Regions are (re)loaded when missing, failed or returned empty.
    private fun needLoadRegions(): Boolean {
        val regions = regions
        return regions == null || !regions.isSucceed() || regions.list?.isEmpty() == true
    }

    fun resetEdit() {
        editResetEvent.post(0)
    }

    fun refreshUser() {
        // StateFlow ignores an equal value, so the signal has to change to trigger a reload.
        userRefreshSignal.value = userRefreshSignal.value + 1
    }

    companion object {
        private const val TAG = "ProfileViewModel"

        val RECENT_WINDOW = 2.minutes
    }
}
