/*
 * Holds the player screen's state: the requested show and episode, the resolved play info, the
 * chosen source, language and resolution indexes, and progress. Most of it lives in
 * SavedStateHandle so it survives process recreation. play() chooses between the presented series,
 * a downloaded copy and a fresh detail request through loadOnlineSeries. playInSeries then resets
 * the selection for a new series and picks an episode, and playEpisode resolves its PlayInfo from
 * a completed download or the API and reports a video_play event. State is written with
 * LiveData.setValue, so these entry points must be called on the main thread.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.tencent.mars.xlog.Log
import download.SeriesDownloader
import java.util.ArrayDeque
import kotlinx.coroutines.Job
import dispatch.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import api.ApiClient
import analytics.Analytics
import state.LockHolder
import toast.ToastUtils
import app.AppContextHolder
import app.store.SessionStore
import app.store.VideoRecordStore
import com.selrevik.video.http.response.home.ShowFavoriteCheck
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import result.request

/**
 * Each field built from getLiveData is stored under its FIELD_ key in the saved state; plain
 * MutableLiveData fields such as the series and episode list are lost on recreation and must be
 * restored, as restoreSeries does.
 */
class PlayerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * The show most recently requested through play(); it is set before any network load, so the
     * loadOnlineSeries callback can compare against it and drop replies for an older request.
     */
    val showIdCode = savedStateHandle.getLiveData<String?>(FIELD_SHOW_ID_CODE)
    /**
     * Copied from series.shareForced each time a series is installed.
     */
    val shareForced = savedStateHandle.getLiveData(FIELD_SHARE_FORCED, 0)
    /**
     * Id of the episode requested with play(); it is null when play() got no episode, and the
     * detail callback compares it like showIdCode.
     */
    val playIdCode = savedStateHandle.getLiveData<String?>(FIELD_PLAY_ID_CODE)
    /**
     * The page play() was called from; a download page switches playback to local files only.
     */
    val sourcePage =
        savedStateHandle.getLiveData(FIELD_SOURCE_PAGE, Page(PageKey.NONE))

    private val _series = MutableLiveData<Series>()
    @JvmField
    val seriesData: LiveData<Series> = _series

    /**
     * The episode list as shown, reversed when _epSort is 1; playInSeries treats null or empty as
     * "series not set up yet".
     */
    private val _episodes = MutableLiveData<List<Episode>?>()
    val episodesData: LiveData<List<Episode>?> = _episodes

    private val _playEpisode =
        savedStateHandle.getLiveData<Episode?>(FIELD_PLAY_EPISODE)
    val playEpisodeData: LiveData<Episode?> = _playEpisode

    /**
     * Type and URL handed to the player; set by each of the three paths in playEpisode.
     */
    private val _playInfo =
        savedStateHandle.getLiveData<PlayInfo?>(FIELD_PLAY_INFO)
    val playInfoData: LiveData<PlayInfo?> = _playInfo

    val seenIds = HashSet<String>()

    /**
     * Indexes into series.playSources, playLangs and playResolutions; reset to 0 for a new series,
     * mapped from a download's ids offline, and read by reloadPlaylist.
     */
    var sourceIndex = savedStateHandle.getLiveData(FIELD_SOURCE_INDEX, 0)
    var langIndex = savedStateHandle.getLiveData(FIELD_LANG_INDEX, 0)
    var resolutionIndex = savedStateHandle.getLiveData(FIELD_RESOLUTION_INDEX, 0)

    val detailPageIndex = savedStateHandle.getLiveData(FIELD_DETAIL_PAGE_INDEX, 0)

    /**
     * These emit only when the index actually changes; buildHistoryKey reads their values.
     */
    var distinctSourceIndex = sourceIndex.distinctUntilChanged()
    var distinctLangIndex = langIndex.distinctUntilChanged()
    var distinctResolutionIndex = resolutionIndex.distinctUntilChanged()

    /**
     * 0 means viewing of the current series has not started; collectPlayState fills it in on the
     * first positive position.
     */
    val viewSeriesTimestamp: MutableLiveData<Long> =
        savedStateHandle.getLiveData(FIELD_VIEW_SERIES_TIMESTAMP, 0L)

    val videoPosition =
        savedStateHandle.getLiveData(FIELD_VIDEO_POSITION, 0)
    val videoDuration =
        savedStateHandle.getLiveData(FIELD_VIDEO_DURATION, 0)

    /** Whether the local player is playing; PlayerLogicView sets it from the player's state. */
    val isPlaying = MutableStateFlow(false)

    /**
     * reverseEpisodes sets it to true; nothing in this class sets it back.
     */
    var reversed = false

    var lastTimestamp = 0L
    var lastPosition = 0
    var playbackSpeed = 1f

    /**
     * 0 is the server's order and 1 is reversed; restoreSeries and reloadPlaylist rebuild the list
     * in this order.
     */
    private val _epSort = savedStateHandle.getLiveData(FIELD_EP_SORT, 0)
    val epSortData: LiveData<Int> = _epSort

    /**
     * Related series shown now; seriesHistory stacks the lists shown before, and
     * recommendHistorySize mirrors its size for observers.
     */
    val seriesListData = MutableLiveData<List<Series>?>()
    val seriesHistory = ArrayDeque<List<Series>?>()
    val recommendHistorySize = MutableLiveData(0)

    val tabIndex = MutableLiveData(0)

    val rawTabIndex = MutableLiveData(0)
    /**
     * Only changes of rawTabIndex get through; exposed again as videoRecordIndex.
     */
    val distinctTabIndex = rawTabIndex.distinctUntilChanged()


    val requestLock = LockHolder<Int>(null)
    /**
     * One loading flag per source index, created lazily by sourceLoadingOf.
     */
    val sourceLoading = HashMap<Int, MutableLiveData<Boolean>>()


    val detailLock = LockHolder<Int>(null)

    /**
     * Concatenates the show id with the source, language and resolution indexes, so each
     * combination has its own progress record. For example, show "abc" with source 1, language 0
     * and resolution 2 gives "abc102".
     */
    fun buildHistoryKey() =
        showIdCode.value?.plus(distinctSourceIndex.value) + distinctLangIndex.value + distinctResolutionIndex.value

    /**
     * Runs on viewModelScope and returns the Job. A reply with an entity stores cntSortByHot and
     * passes the series to action. A reply without one shows the server message only if it reports
     * failure. A thrown error logs and shows load_failed.
     */
    fun loadOnlineSeries(showId: String, action: (series: Series) -> Unit): Job =
        viewModelScope.launch {
            runCatching {
                ApiClient.playApi.getPlayDetail(showId)
            }.onSuccess {
                if (it?.entity != null) {
                    cntSortByHot = it.cntSortByHot
                    action.invoke(it.entity!!)
                    Log.i(TAG, "play online series after get request detail.")
                } else {
                    if (it != null && !it.isSucceed) {
                        ToastUtils.showMessage(it.msg)
                    }
                }
            }.onFailure {
                Log.printErrStackTrace(TAG, it, "get play detail $showId failed!")
                ToastUtils.showMessageRes(R.string.load_failed)
            }
        }

    /**
     * The !! throws if sourcePage was set to null; its saved-state default is Page(NONE).
     */
    fun isOfflinePage() = isDownloadPage(sourcePage.value!!)

    private fun isDownloadPage(page: Page) =
        page.page == PageKey.DOWNLOAD_EP || page.page == PageKey.DOWNLOAD_SERIES

    /**
     * Both values go through setValue, so this is called on the main thread.
     */
    fun setVideoProgress(progress: Int, duration: Int) {
        videoPosition.value = progress
        videoDuration.value = duration
    }

    private var cntSortByHot = 0

    /**
     * Resolves and publishes play info in one of three ways. On a download page it uses only the
     * local file. Otherwise a completed download is preferred, and if there is none the API is
     * asked asynchronously.
     */
    fun playEpisode(series: Series, episode: Episode, page: Page) {
        Log.i(TAG, "request play info to play : $episode")
        // The check avoids re-publishing an equal episode to observers.
        if (episode != _playEpisode.value) {
            _playEpisode.value = episode
        }

        // Only a completed download with a non-empty playUrl plays here; any other case only logs,
        // and nothing goes online.
        if (isOfflinePage()) {
            episode.takeIf { SeriesDownloader.getEpisodeState(it).isCompleted() }
                ?.takeIf { !it.playUrl.isNullOrEmpty() }?.run {
                    // The series must already be set; playInSeries sets it before it calls here.
                    val s = _series.value!!
                    // The download's language, resolution and source are mapped back to indexes,
                    // and a miss (-1) becomes 0, so an unknown langId selects the first language.
                    langIndex.value =
                        s.playLangs.orEmpty().indexOfFirst { it.langId == langId }
                            .coerceAtLeast(0)
                    resolutionIndex.value =
                        s.playResolutions.orEmpty().indexOfFirst { it == resolution }
                            .coerceAtLeast(0)
                    sourceIndex.value =
                        s.playSources.orEmpty().indexOfFirst { it.sourceId == sourceId }
                            .coerceAtLeast(0)

                    _playInfo.value =
                        PlayInfo(playType, episode.playUrl!!)
                    sendPlayEvent(series, episode.playIdCode, page)
                } ?: run {
                Log.i(TAG, "offline play but something wrong!")
            }
            // Offline mode never falls through to the local-or-online lookup below.
            return
        }

        // Prefer a completed local download over requesting the play info online.
        if (SeriesDownloader.getEpisodeState(episode).isCompleted()) {
            // The first downloaded copy's type and URL are copied onto the passed episode, so
            // later reads of it see the local file; the return inside run leaves playEpisode
            // without a request.
            SeriesDownloader.getEpisodeIds(episode).firstOrNull()?.let { episodeId ->
                SeriesDownloader.getEpisode(episodeId)?.takeIf { !it.playUrl.isNullOrEmpty() }
                    ?.run {
                        episode.playType = playType
                        episode.playUrl = playUrl
                        _playInfo.value = PlayInfo(playType, playUrl!!)
                        sendPlayEvent(series, episodeId, page)
                        return
                    }
            }
        }

        // The reply arrives later; an entity sets play info and reports the event, and a failed
        // reply without an entity shows its message.
        viewModelScope.launch {
            runCatching {
                ApiClient.getPlayInfo(series.showIdCode, episode.playIdCode)
            }.onSuccess {
                if (it?.entity != null) {
                    _playInfo.value =
                        PlayInfo(it.entity!!.playType, it.entity!!.playUrl)
                    sendPlayEvent(series, episode.playIdCode, page)
                } else {
                    if (it != null && !it.isSucceed) {
                        ToastUtils.showMessage(it.msg)
                    }
                }
            }.onFailure {
                Log.printErrStackTrace(TAG, it, "get play info $episode failed!")
                ToastUtils.showMessageRes(R.string.load_failed)
            }
        }
    }

    /**
     * Walks series.plays in server order, not the shown list. If the current episode is absent, p
     * is -1 and the first episode plays. With 10 episodes and index 9 playing, it returns false.
     * The current key's progress record is cleared first so the next episode starts from the
     * beginning.
     */
    fun playNextEpisode(): Boolean {
        return _series.value?.plays?.let { eps ->
            val p = eps.indexOfLast { e -> e == _playEpisode.value }
            if (p + 1 >= eps.size) {
                // end of series
                return@let false
            }

            val next = eps[p + 1]
            VideoRecordStore.clearRecord(buildHistoryKey())
            playEpisode(_series.value!!, next, sourcePage.value!!)
            return true
        } ?: false
    }

    // 只播放指定剧集
    fun play(showId: String, episode: Episode? = null, page: Page) {
        Log.i(TAG, "Play : $showId, $episode, $page, previous series : ${showIdCode.value}, ${playEpisodeData.value}, ${sourcePage.value}")

        // 同一分剧集
        if (showId == showIdCode.value && episode != null && _playEpisode.value == episode) {
            Log.d(TAG, "play the same ep...")
            return
        }

        // These are computed before sourcePage is overwritten. fromOfflineCache means the same
        // show moves from a download page to another page; fromOnline means the same show moves
        // onto a download page. Either one forces a replay.
        val fromSamePage = page == sourcePage.value
        val fromOfflineCache =
            showIdCode.value == showId && isDownloadPage(sourcePage.value!!) && sourcePage.value != page
        val fromOnline = isDownloadPage(page) && showIdCode.value == showId && sourcePage.value != page

        if (sourcePage.value != page) {
            sourcePage.value = page
        }

        // Recorded before any load, so a slower earlier reply can be recognised as stale.
        showIdCode.value = showId
        playIdCode.value = episode?.playIdCode

        // Download pages use only the downloader's sorted series and never reach the network; a
        // missing series or episode ends the call.
        if (isDownloadPage(page)) {
            val s = SeriesDownloader.getSortedSeries(showId)
            if (s != null && episode != null) {
                if (playInSeries(s, episode, page, fromOfflineCache, fromOnline)) {
                    Log.i(TAG, "play another ep in the same offline series.")
                }
                return
            } else {
                Log.w(TAG, "downloaded series or ep is NULL.")
                return
            }
        }

        // The presented series is reused only for the same show, with episodes, opened from the
        // same page.
        var si: Series? = null
        _series.value?.let {
            if (it.showIdCode == showId && (!it.plays.isNullOrEmpty() && fromSamePage)) {
                si = it
            }
        }

        // When playInSeries returns false (no episode found, or the same episode) the code falls
        // through and loads the detail again.
        if (si != null) {
            if (playInSeries(si!!, episode, page, fromOfflineCache, fromOnline)) {
                Log.i(TAG, "play another ep in the presented series.")
                return
            }
        }

        // 新开一部剧集
        loadOnlineSeries(showId) { series ->
            // show id异常
            if (showId != showIdCode.value) {
                Log.w(TAG, "Had select another episode to play before return detail info result.")
                return@loadOnlineSeries
            }

            // When both are null, as with play() without an episode, the check passes.
            if (episode?.playIdCode != playIdCode.value) {
                Log.w(TAG, "Had select another episode to play before return detail info result.")
                return@loadOnlineSeries
            }

            playInSeries(series, episode, page, fromOfflineCache, fromOnline)
        }
    }

    /**
     * Base parameters come first, then each key of the page attachment is copied over them, so an
     * attachment key equal to a base key replaces it. A null value becomes "", and a missing user
     * gives an empty user id.
     */
    private fun sendPlayEvent(series: Series, episodeId: String?, page: Page) {
        Log.d(TAG, "send video_play event : $page")
        val params = mutableMapOf(
            PARAM_SERIES to series.showIdCode,
            PARAM_S_CHANNEL to series.channelId.toString(),
            PARAM_S_REGION to series.regionId.toString(),
            PARAM_S_SHOW_TYPE to series.showTypeId.toString(),
            PARAM_EPISODE to episodeId,
            PARAM_PAGE to page.toString(),
            PARAM_VCODE to AppContextHolder.versionCode.toString(),
            PARAM_VNAME to AppContextHolder.getVersionName(),
            PARAM_CLIENT to AppContextHolder.getClient(),
            PARAM_USER to (SessionStore.getUserInfo()?.userId?.toString() ?: ""),
        )
        page.attachment?.keySet()?.forEach {
            params[it] = page.attachment!![it]?.toString() ?: ""
        }
        Analytics.report(EVENT_VIDEO_PLAY, params)
    }

    /**
     * Returns true only when it called playEpisode.
     */
    private fun playInSeries(
        series: Series,
        episode: Episode?,
        page: Page,
        fromOfflineCache: Boolean,
        fromOnline: Boolean
    ): Boolean {
        // Closing the player (MainActivity.closePlayer) empties the episode list but keeps the
        // series, so the same series without episodes is set up again like a new one.
        val sameSeries = series == seriesData.value && !_episodes.value.isNullOrEmpty()

        // A new series resets every index and the sort, copies plays in server order, and zeroes
        // viewSeriesTimestamp so a new viewing start is recorded.
        if (!sameSeries) {
            resolutionIndex.value = 0
            langIndex.value = 0
            sourceIndex.value = 0
            _series.value = series
            shareForced.value = series.shareForced
            _epSort.value = 0
            _episodes.value = series.plays?.toMutableList()
            viewSeriesTimestamp.value = 0
        } else {
            // Moving between the downloaded and online copies gets the same reset as a new series,
            // and the series object passed in replaces the stored one.
            if (fromOfflineCache || fromOnline) {
                resolutionIndex.value = 0
                langIndex.value = 0
                sourceIndex.value = 0
                viewSeriesTimestamp.value = 0
                _epSort.value = 0
                _series.value = series
                shareForced.value = series.shareForced
                _episodes.value = series.plays?.toMutableList()
            } else if (episode != null && _playEpisode.value != null) {
                // 切换了剧集，清空历史进度
                if (_playEpisode.value != episode) {
                    Log.i(TAG, "play another ep in the same series, clear record.")
                    VideoRecordStore.clearRecord(buildHistoryKey())
                }
            }
        }

        // 选中指定剧集播放、没有播放过、播放非当前剧集，取历史记录
        val ep =
            _episodes.value?.firstOrNull { (episode?.playIdCode ?: VideoRecordStore.getLastRecord(buildHistoryKey())?.playIdCore) == it.playIdCode }
                ?: run { _episodes.value?.firstOrNull() }

        if (ep != null) {
            // A forced move between the local and online copies replays even the same episode,
            // because its URL source changes.
            if (ep != _playEpisode.value || fromOfflineCache || fromOnline) {
                playEpisode(series, ep, page)
                return true
            } else {
                Log.d(TAG, "play the same episode.")
            }
        }

        return false
    }

    /**
     * The sort flag toggles even when there is no episode list to reverse.
     */
    fun reverseEpisodes() {
        _episodes.value?.reversed()?.let {
            _episodes.value = it
            reversed = true
        }

        if (_epSort.value == 0) {
            _epSort.value = 1
        } else {
            _epSort.value = 0
        }
    }

    /** Puts a series back after the page was recreated, its episodes in the stored order. */
    fun restoreSeries(series: Series) {
        _series.value = series
        shareForced.value = series.shareForced
        // Rebuilds the list in the order _epSort says, not the order the series stores it in.
        _episodes.value = if (_epSort.value == 0) series.plays?.toMutableList() else series.plays?.reversed()
    }

    /** Shows series related to the playing one; the list shown before goes onto seriesHistory. */
    suspend fun requestRelatedSeries(channelId: Int, showTypeId: Int) {
        // The network call runs on the caller's dispatcher and only the LiveData updates go to
        // main. A thrown error becomes null and takes the failure path. The previous list is
        // pushed only if there was one, so after the first success the history size stays 0.
        val response = runCatching { ApiClient.playApi.getRelatedSeries(channelId, showTypeId) }
            .onFailure { Log.printErrStackTrace(TAG, it, "get related series failed!") }.getOrNull()
        withContext(AppDispatchers.main) {
            if (response != null && response.isSucceed) {
                seriesListData.value?.let { seriesHistory.addLast(it) }
                recommendHistorySize.value = seriesHistory.size
                seriesListData.value = response.list
            } else {
                ToastUtils.showMessageRes(R.string.load_failed)
                // Published again so that the page stops its loading animation.
                seriesListData.value = seriesListData.value
            }
        }
    }

    /** Asks the server for the next episodes; [result] gets the reply or the failure. */
    suspend fun requestUpdate(result: MutableLiveData<Any?>, showIdCode: String) {
        // Posts either the reply or the Throwable itself, so observers check the type; postValue
        // lets this run off the main thread.
        result.postValue(runCatching { ApiClient.playApi.requestEpisodeUpdate(showIdCode) }.getOrElse { it })
    }

    /**
     * Loads the episodes of the chosen source, language and resolution in place of the shown ones
     * and plays the one at the playing episode's place in the series.
     */
    fun reloadPlaylist() {
        // An index outside a list gives id 0, or an empty resolution. The playing episode's seq is
        // read before the lists change. plays is replaced on the series object itself, so
        // playNextEpisode walks the new list. If no episode has that seq, the server's first one
        // plays.
        val series = _series.value ?: return
        val langId = series.playLangs?.getOrNull(langIndex.value ?: 0)?.langId ?: 0
        val sourceId = series.playSources?.getOrNull(sourceIndex.value ?: 0)?.sourceId ?: 0
        val resolution = series.playResolutions?.getOrNull(resolutionIndex.value ?: 0).orEmpty()
        viewModelScope.launch {
            runCatching {
                ApiClient.playApi.getPlayList(series.showIdCode, langId, sourceId, resolution)
            }.onSuccess {
                val list = it.list
                if (!it.isSucceed || list.isNullOrEmpty()) {
                    ToastUtils.showMessage(it.msg)
                    return@onSuccess
                }
                val seq = _playEpisode.value?.seq
                series.plays = ArrayList(list)
                _episodes.value = if (_epSort.value == 0) list.toMutableList() else list.reversed()
                playEpisode(series, list.firstOrNull { ep -> ep.seq == seq } ?: list.first(), sourcePage.value!!)
            }.onFailure {
                Log.printErrStackTrace(TAG, it, "get play list failed!")
                ToastUtils.showMessageRes(R.string.load_failed)
            }
        }
    }

    /**
     * getOrPut returns the same LiveData for an index every time, so every observer shares one
     * flag.
     */
    fun sourceLoadingOf(sourceIndex: Int): LiveData<Boolean> =
        sourceLoading.getOrPut(sourceIndex) { MutableLiveData(false) }

    val langLoading = HashMap<Int, MutableLiveData<Boolean>>()
    fun langLoadingOf(langIndex: Int): LiveData<Boolean> =
        langLoading.getOrPut(langIndex) { MutableLiveData(false) }

    /** The resolved play info of the chosen episode (null once the player is closed). */
    val pendingIndex: LiveData<PlayInfo?> get() = playInfoData
    /**
     * These aliases return the same LiveData objects as the fields they name; writing through a
     * mutable alias changes that field and its saved state.
     */
    val playInfo: LiveData<PlayInfo?> get() = playInfoData
    val playUrl: MutableLiveData<PlayInfo?> get() = _playInfo
    val currentShow: MutableLiveData<String?> get() = showIdCode
    val videoId: LiveData<String?> get() = showIdCode
    val currentEpisode: MutableLiveData<Episode?> get() = _playEpisode
    val episodes: MutableLiveData<List<Episode>?> get() = _episodes
    val series: LiveData<Series> get() = seriesData
    val playProgress: MutableLiveData<Int> get() = videoPosition
    val videoSourcePage: MutableLiveData<Page> get() = sourcePage
    val viewSeriesStartTime: LiveData<Long> get() = viewSeriesTimestamp
    /**
     * Reads and writes playbackSpeed directly.
     */
    var speed: Float
        get() = playbackSpeed
        set(value) {
            playbackSpeed = value
        }

    /** 1 while the player is full screen, else 0 (set by the full-screen callbacks). */
    val videoRecordIndex: LiveData<Int> get() = distinctTabIndex

    /** Position of the playing episode in the episode list. */
    val episodeIndex = MutableLiveData(0)

    /** The server's message when the play info could not be had. */
    val playError = MutableLiveData<String?>()

    /**
     * Sends the current playIdCode with the given show id; failures are logged and swallowed.
     */
    suspend fun saveLogView(showIdCode: String) {
        runCatching { ApiClient.playApi.saveLogView(showIdCode, playIdCode.value) }
            .onFailure { Log.printErrStackTrace(TAG, it, "save view log failed") }
    }

    /**
     * Sends the playing episode's id, which may be null; failures are logged only.
     */
    suspend fun saveHistory(showIdCode: String) {
        runCatching { ApiClient.playApi.saveHistory(showIdCode, _playEpisode.value?.playIdCode) }
            .onFailure { Log.printErrStackTrace(TAG, it, "save history failed") }
    }

    /**
     * An unsuccessful reply becomes ErrorState with its code and message. A thrown exception
     * becomes LoadingState with code 0, the throwable and its message, or "" when there is none.
     */
    suspend fun checkFavorite(showIdCode: String): ResultState<ShowFavoriteCheck> = try {
        val response = ApiClient.playApi.checkFavorite(showIdCode)
        if (response.isSucceed) SuccessState(response) else ErrorState(response.code, response.msg)
    } catch (e: Throwable) {
        LoadingState(0, e, e.message ?: "")
    }

    /**
     * The liveData builder runs the request once the LiveData gets an active observer and emits
     * its single result.
     */
    fun favoriteCreate(showIdCode: String): LiveData<ResultState<*>> =
        liveData { emit(request { ApiClient.playApi.favoriteCreate(showIdCode) }) }

    fun favoriteDestroy(showIdCode: String): LiveData<ResultState<*>> =
        liveData { emit(request { ApiClient.playApi.favoriteDestroy(showIdCode) }) }

    /** Reports the outcome of a share of the series to the server. */
    fun reportShare(shared: Boolean) {
        // Nothing is sent without a show id; the server gets 1 for shared and 0 otherwise.
        val show = showIdCode.value ?: return
        viewModelScope.launch {
            runCatching { ApiClient.playApi.reportShare(show, if (shared) 1 else 0) }
                .onFailure { Log.printErrStackTrace(TAG, it, "report share failed") }
        }
    }

    /**
     * While the home screen is started: the first progress of a newly loaded series marks when
     * viewing it began (viewSeriesTimestamp, reset to 0 for each new series).
     */
    suspend fun collectPlayState() {
        // Suspends, collecting on the caller's context until cancelled. A position of 0 never
        // starts the clock, and once a time is set it stays until playInSeries resets it to 0.
        videoPosition.asFlow().collect { position ->
            if (position > 0 && viewSeriesTimestamp.value == 0L) {
                viewSeriesTimestamp.value = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * The FIELD_ strings are saved-state keys, so renaming one loses values saved under the old
     * name; the PARAM_ strings name the video_play analytics parameters.
     */
    companion object {
        private const val TAG = "PlayerViewModel"

        private const val FIELD_SHOW_ID_CODE = "show_id_code"
        private const val FIELD_EP_SORT = "ep_sort"
        private const val FIELD_DETAIL_PAGE_INDEX = "detail_page_index"
        private const val FIELD_SOURCE_INDEX = "source_index"
        private const val FIELD_LANG_INDEX = "lang_index"
        private const val FIELD_RESOLUTION_INDEX = "resolution_index"
        private const val FIELD_PLAY_EPISODE = "play_episode"
        private const val FIELD_PLAY_INFO = "play_info"
        private const val FIELD_PLAY_ID_CODE = "play_episode_id"
        private const val FIELD_SHARE_FORCED = "share_forced"
        private const val FIELD_SOURCE_PAGE = "from_page"

        private const val FIELD_VIDEO_POSITION = "video_position"
        private const val FIELD_VIDEO_DURATION = "video_duration"
        private const val FIELD_VIEW_SERIES_TIMESTAMP = "view_series_ts"

        const val PARAM_SERIES = "series"
        private const val PARAM_S_CHANNEL = "s_channel"
        private const val PARAM_S_REGION = "s_region"
        private const val PARAM_S_SHOW_TYPE = "s_show_type"
        private const val PARAM_EPISODE = "episode"
        private const val PARAM_PAGE = "page"
        private const val PARAM_VCODE = "vCode"
        private const val PARAM_VNAME = "vName"
        private const val PARAM_CLIENT = "client"
        const val PARAM_USER = "user"

        const val EVENT_VIDEO_PLAY = "video_play"
    }
}
