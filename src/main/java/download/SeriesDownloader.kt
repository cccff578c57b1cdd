/*
 * Keeps the app's queue of HLS episode downloads and their progress figures on top of the
 * ExoPlayer download manager, with DownloadRepository as the store of saved episodes and series.
 * The public download, downloadEpisodes and resumeEpisode calls all go through enqueueTask. It
 * saves the episode, marks it queued, appends a Task to taskQueue and signals queueChanged under
 * queueLock. startDownload hands one episode to the manager, and three in-memory maps (starting,
 * queued, paused) track local intent beside the manager's own states. getEpisodeState reads those
 * maps before the manager, and onDownloadsChanged clears them and replays pending pauses or queued
 * resumes as downloads settle. refreshProgress rebuilds episode, series and total progress from
 * these states and then posts every listener to the main thread.
 */
package download

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.UriUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.util.video.ExoDownloadTracker
import com.tencent.mars.xlog.Log
import download.DownloadState.STATE_FAILED
import download.DownloadState.STATE_NOT_ADD
import download.DownloadState.STATE_QUEUED
import download.DownloadState.STATE_QUEUEING
import download.DownloadState.STATE_STOPPED
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch
import analytics.Analytics
import statistics.StatisticsApi
import app.AppContextHolder
import dispatch.AppDispatchers
import scope.CoroutineScopeFactory
import common.AppSettings
import common.DownloadJob

/**
 * Registers itself as a tracker listener in init, so manager state changes arrive in
 * onDownloadsChanged and onDownloadsRemoved.
 */
class SeriesDownloader : ExoDownloadTracker.Listener {

    /**
     * Static-style shortcuts that forward to the single shared instance.
     */
    companion object {
        val instance: SeriesDownloader = InstanceHolder.INSTANCE

        fun getEpisodeState(ep: Episode): DownloadState = instance.getEpisodeState(ep)
        fun getEpisodeIds(ep: Episode): List<String> = instance.getEpisodeIds(ep)
        fun getEpisode(id: String): Episode? = instance.getEpisode(id)
        fun getSortedSeries(seriesId: String): Series? = instance.getSortedSeries(seriesId)
    }

    /**
     * The instance is built on first access of INSTANCE, so the constructor and its init block run
     * once per process.
     */
    object InstanceHolder {
        val INSTANCE: SeriesDownloader = SeriesDownloader()
    }

    @Volatile // 表示所有修改该变量的写事件操作都会对该变量的读事件操作可见
    private var refreshProgress = false
    /**
     * Callbacks posted to the main thread at the end of every refreshProgress call; enqueueTask
     * adds a caller's doAsync here, and it stays until removeListener.
     */
    private val listeners = Collections.synchronizedList(ArrayList<() -> Unit>())

    @Volatile
    var seriesProgress: MutableMap<String, DownloadProgress> = ConcurrentHashMap() // 系列任务进度
    @Volatile
    var episodeProgress: MutableMap<String, DownloadProgress> = ConcurrentHashMap() // 集任务进度

    /**
     * One shared object whose speed is reset and re-summed on every rebuild, and whose status
     * aggregates the state of every saved episode.
     */
    val totalProgress =
        DownloadProgress()

    /**
     * Main-thread handler, so listener callbacks always run on the UI thread whatever thread
     * called refreshProgress.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Pending work appended by enqueueTask; pauseEpisode and removeEpisode take entries out by
     * episode equality, see Task.equals.
     */
    internal val taskQueue = ConcurrentLinkedDeque<Task>()
    /**
     * Episodes handed to the manager by startDownload; a non-zero size keeps non-forced
     * refreshProgress calls working.
     */
    private val startingEpisodes = ConcurrentHashMap<String, Episode>()
    /**
     * Episodes accepted by enqueueTask; while marked here getEpisodeState reports QUEUEING
     * whatever the manager says.
     */
    private val queuedEpisodes = ConcurrentHashMap<String, Episode>()
    /**
     * Episodes with a requested pause; while marked here getEpisodeState reports STOPPING.
     */
    private val pausedEpisodes = ConcurrentHashMap<String, Episode>()
    /**
     * Guards queueChanged; enqueueTask and onDownloadsChanged call signalAll on the condition
     * while holding this lock.
     */
    internal val queueLock = ReentrantLock()
    internal val queueChanged = queueLock.newCondition()

    init {
        // Wires the tracker listener, starts the loop thread, builds the first progress snapshot
        // and starts stale cache cleaning, all of which need the repository's data.
        val init: () -> Unit = {
            ExoDownloadService.getDownloadTracker(
                AppContextHolder.context()
            )?.addListener(this)
            thread(start = true, name = "Video_Download_Loop") {
                DownloadLoop(
                    this
                ).run()
            }
            refreshProgress(true)
            CoroutineScopeFactory.create(AppDispatchers.dispatcher).launch {
                StaleCacheCleaner(this@SeriesDownloader).clean()
            }
        }
        // Checking loaded and queuing into pendingListeners under the repository's monitor keeps
        // the check and the registration together against other code that locks the same object.
        synchronized(DownloadRepository) {
            if (DownloadRepository.loaded) {
                init()
            } else {
                DownloadRepository.pendingListeners.add(init)
            }
        }
    }

    /**
     * Collects the request specs for every segment of a media playlist, with each new
     * initialization segment placed just before the first segment that uses it.
     */
    fun addAllSegmentSpecs(
        playlist: HlsMediaPlaylist,
        requestedUris: HashSet<Uri>,
        out: ArrayList<DataSpec>,
    ) {
        var previousEncryptionInitData: HlsMediaPlaylist.Segment? = null
        val segments: List<HlsMediaPlaylist.Segment> = playlist.segments
        val segmentsCount = segments.size
        for (i in 0 until segmentsCount) {
            val segment: HlsMediaPlaylist.Segment = segments[i]
            // Compares with the previous segment's initialization segment, so a run of segments
            // sharing one adds it only once; a later change to another init segment adds that one
            // too.
            if (segment.initializationSegment != null && segment.initializationSegment != previousEncryptionInitData) {
                previousEncryptionInitData = segment.initializationSegment
                addSegmentSpecs(playlist, previousEncryptionInitData!!, requestedUris, out)
            }
            addSegmentSpecs(playlist, segment, requestedUris, out)
        }
    }

    /**
     * Keeps saved episodes whose manager download exists and is COMPLETED; episodes the manager
     * has never seen are left out.
     */
    fun getCompletedEpisodes(): List<Episode> {
        val allSavedEpisodes = getSavedEpisodes()
        val result: MutableList<Episode> = ArrayList<Episode>()
        for (episode in allSavedEpisodes) {
            val download = getDownload(episode.playIdCode)
            if (download != null && download.state == Download.STATE_COMPLETED) {
                result.add(episode)
            }
        }
        return result
    }

    fun getStartingEpisodeCount(): Int {
        return startingEpisodes.size
    }

    /**
     * 获取当前剧集的下载状态
     */
    fun getEpisodeState(ep: Episode): DownloadState {
        // Local marks win over the manager: a queued mark gives QUEUEING and a pending pause gives
        // STOPPING, each checked on the episode's own id and on every id the repository links to
        // it.
        val ids = getEpisodeIds(ep)
        if (isAnyQueued(ep, ids)) {
            return DownloadState.STATE_QUEUEING
        }
        if (isAnyPaused(ep, ids)) {
            return DownloadState.STATE_STOPPING
        }
        // The first linked id with a saved episode decides. An empty playUrl gives STOPPED, and a
        // missing manager download moves on to the next id. Otherwise the manager's state code is
        // matched through getStatusCode, and NOT_ADD is used when no constant matches.
        for (id in ids) {
            val save = getEpisode(id)
            if (save == null) {
                continue
            }
            val playUrl = save.playUrl
            if (playUrl == null || playUrl.isEmpty()) {
                return DownloadState.STATE_STOPPED
            }
            val download = getDownload(save.playIdCode) ?: continue
            val code = download.state
            return DownloadState.values().find { it.getStatusCode() == code } ?: STATE_NOT_ADD
        }
        return STATE_NOT_ADD
    }

    /**
     * Returns null when the tracker or its download map is not available, and also when the id is
     * unknown.
     */
    fun getDownload(episodeId: String): Download? {
        val tracker =
            ExoDownloadService.getDownloadTracker(AppContextHolder.context())
        val download = tracker?.downloads
        return if (download == null) {
            null
        } else {
            download.get(episodeId)
        }
    }

    fun getEpisode(id: String): Episode? {
        return DownloadRepository.findEpisode(id)
    }

    fun getEpisodeProgress(ep: Episode): DownloadProgress {
        // An episode with no entry gets a fresh zero object that is not stored, so changes to it
        // are not seen by later reads.
        return episodeProgress[ep.playIdCode] ?: DownloadProgress()
    }

    fun getSavedEpisodes(): List<Episode> {
        return DownloadRepository.allEpisodes()
    }

    fun isSaved(episode: Episode): Boolean {
        return DownloadRepository.containsEpisode(episode)
    }

    fun getSeries(seriesId: String): Series? {
        return DownloadRepository.findSeries(seriesId)
    }

    fun findSeries(seriesId: String): Series? = getSeries(seriesId)

    /**
     * 返回只保留已下载完成剧集的 [Series]，剧集按 seq 排序
     */
    fun getSortedSeries(seriesId: String): Series? {
        // Filters plays to completed episodes, sorted by seq, and writes the new list into plays
        // of the series object that findSeries returned rather than into a copy.
        return DownloadRepository.findSeries(seriesId)?.let { series ->
            (series.plays?.filter { ep ->
                getEpisodeState(ep).isCompleted()
            }?.sortedWith(EpisodeSeqComparator()) ?: ArrayList<Episode>())
                .let {
                    series.apply {
                        plays = java.util.ArrayList<Episode>().apply {
                            addAll(it)
                        }
                    }
                }
        }
    }

    fun getSeriesProgress(s: Series): DownloadProgress {
        // This averages the summed percentage over the episodes that are downloading. For example,
        // 40 and 80 with downCount 2 gives 60. The average is taken on a copy, so repeated reads
        // give the same value.
        return seriesProgress[s.showIdCode]?.let {
            if (it.downCount > 0) it.copy(percentage = it.percentage / it.downCount) else it.copy()
        } ?: DownloadProgress()
    }

    fun addSegmentSpecs(
        playlist: HlsMediaPlaylist,
        segment: HlsMediaPlaylist.Segment,
        requestedUris: HashSet<Uri>,
        out: ArrayList<DataSpec>,
    ) {
        // Resolves the key and segment URIs against the playlist's base URI, so relative playlist
        // entries become absolute.
        val baseUri = playlist.baseUri
        val encryptionKeyUri = segment.fullSegmentEncryptionKeyUri
        if (encryptionKeyUri != null) {
            val keyUri = UriUtil.resolveToUri(baseUri, encryptionKeyUri)
            // add returns false for a URI already in the set, so a key shared by many segments is
            // requested once per set.
            if (requestedUris.add(keyUri)) {
                out.add(DataSpec.Builder().setUri(keyUri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build())
            }
        }
        val segmentUri: Uri = UriUtil.resolveToUri(baseUri, segment.url)
        // Segment URIs are not de-duplicated, because segments that share a file differ by their
        // byte range offset and length.
        out.add(DataSpec(segmentUri, segment.byteRangeOffset, segment.byteRangeLength))
    }

    fun downloadEpisodes(episodes: ArrayList<Episode>, series: Series) {
        // With, say, 98 saved, 5 requested and a limit of 100, the limit event is sent once here.
        // Each enqueueTask call still runs its own limit check, but silently, since isBatch is
        // true.
        val curSize = DownloadRepository.savedEpisodes.size
        val needSize = episodes.size + curSize
        val maxSize = AppSettings.maxDownloadCount()
        if (needSize > maxSize) {
            sendLimitStats()
        }
        // A single batch start event replaces the per-episode ones, which isBatch suppresses in
        // enqueueTask.
        sendStartStats(null, series, true)
        episodes.forEach { ep ->
            enqueueTask(ep, series, false, false, null, true)
        }
        refreshProgress(true)
    }

    fun download(ep: Episode, s: Series, requestEpInfo: Boolean, doAsync: (() -> Unit)?) {
        enqueueTask(ep, s, requestEpInfo, doAsync = doAsync)
        refreshProgress(true)
    }

    fun startDownload(ep: Episode, s: Series) {
        // Marked before anything else, so refreshProgress treats the episode as active from here
        // on.
        startingEpisodes[ep.playIdCode] = ep

        // for removing invalid cache
        val uk = Uri.parse(ep.playUrl).getQueryParameter("uk")
        if (!TextUtils.isEmpty(uk)) {
            val downloadCache = ExoComponentProvider.getDownloadCache(
                AppContextHolder.context())
            downloadCache?.getCachedSpans(uk!!)?.forEach { cacheSpan ->
                downloadCache.removeSpan(cacheSpan)
            }
        }
        Log.i("SeriesDownloader", "begin download play with display name : ${ep.episodeName}")
        // Saved with the true flag, unlike the false used in enqueueTask.
        DownloadRepository.saveEpisode(ep, s, true)

        // The playIdCode becomes the manager's download id, which getDownload and the tracker
        // callbacks use to find the episode again; a null playUrl throws here.
        val downloadRequest = DownloadRequest.Builder(ep.playIdCode, Uri.parse(ep.playUrl!!)).setMimeType(MimeTypes.APPLICATION_M3U8).build()
        ExoDownloadService.getDownloadManager(AppContextHolder.context())?.addDownload(downloadRequest)

    }

    fun isAnyPaused(ep: Episode, ids: List<String>): Boolean {
        // Checks the episode's own id first, then every linked id, so a pause recorded under any
        // of them counts.
        if (pausedEpisodes[ep.playIdCode] != null) return true
        return ids.any { pausedEpisodes[it] != null }
    }

    fun aggregateState(states: List<DownloadState>): DownloadState {
        // states1 is the NOT_ADD result and states2 the QUEUEING result; neither is changed inside
        // this method.
        var states1: DownloadState = STATE_NOT_ADD
        var states2: DownloadState = STATE_QUEUEING
        val numOfTotal = states.size
        var numFail = 0
        var numDownloading = 0
        var numQueueing = 0
        var numCompleted = 0
        var numStopped = 0
        var numNotAdd = 0
        // Each state is counted in the first bucket that accepts it, in the order failed, in
        // progress, stopped, completed, idle. A state that none accept is counted nowhere, so no
        // sum can reach the total.
        for (state in states) {
            if (state.isFailed()) {
                numFail++
                continue
            }
            if (state.isInProgress()) {
                numDownloading++
                if (state === STATE_QUEUEING || state === STATE_QUEUED) {
                    numQueueing++
                }
                continue
            }
            if (state.isStopped()) {
                numStopped++
                continue
            }
            if (state.isCompleted()) {
                numCompleted++
                continue
            }
            if (state.isIdle()) {
                numNotAdd++
            }
        }
        // Any in-progress state makes the result DOWNLOADING, unless every state is a QUEUEING or
        // QUEUED one counted here, which gives QUEUEING.
        if (numDownloading > 0) {
            return if (numQueueing == numOfTotal) {
                states2
            } else {
                DownloadState.STATE_DOWNLOADING
            }
        }
        // Worked cases: COMPLETED and NOT_ADD give NOT_ADD; FAILED and COMPLETED give FAILED;
        // FAILED and STOPPED give STOPPED. An empty list has a total of 0 and so returns
        // COMPLETED.
        return if (numCompleted == numOfTotal) {
            DownloadState.STATE_COMPLETED
        } else if (numCompleted + numNotAdd == numOfTotal) {
            states1
        } else if (numFail == numOfTotal || numFail + numCompleted == numOfTotal || numFail + numCompleted + numNotAdd == numOfTotal) {
            STATE_FAILED
        } else if (numStopped == numOfTotal || numCompleted + numStopped == numOfTotal || numFail + numStopped == numOfTotal ||
            numCompleted + numStopped + numFail == numOfTotal || numCompleted + numStopped + numNotAdd == numOfTotal ||
            numFail + numStopped + numNotAdd == numOfTotal || numFail + numStopped + numCompleted + numNotAdd == numOfTotal) {
            STATE_STOPPED
        } else if (numNotAdd == numOfTotal) {
            states1
        } else {
            Log.e("SeriesDownloader", "something wrong happen!! $numFail, $numDownloading, $numCompleted, $numStopped ,$numNotAdd")
            states1
        }
    }

    fun enqueueTask(ep: Episode, series: Series, requestEpInfo: Boolean, ignoreCheckState: Boolean = false, doAsync : (() -> Unit)? = null, isBatch: Boolean = false) {
        // The checks are skipped when ignoreCheckState is set. Otherwise a new episode is refused
        // once savedEpisodes reaches the limit, and a known one only goes ahead from a failed,
        // stopped or idle state.
        if (!ignoreCheckState) {
            val doDownload = if (!DownloadRepository.containsEpisode(ep) && DownloadRepository.savedEpisodes.size >= AppSettings.maxDownloadCount()) {
                if (!isBatch) {
                    sendLimitStats()
                }
                false
            } else {
                val state: DownloadState = getEpisodeState(ep)
                state.isFailed() || state.isStopped() || state.isIdle()
            }
            if (!doDownload) {
                Log.w("SeriesDownloader", "$ep should not download.")
                return
            }
        }
        // The callback joins the shared listener list, so it runs after every later refresh, not
        // only the one for this episode.
        doAsync?.let { addListener(it) }
        if (!isBatch) {
            // Must come before saveEpisode, because sendStartStats only reports an episode that
            // isSaved does not yet know.
            sendStartStats(ep, series, false)
        }
        DownloadRepository.saveEpisode(ep, series, false)
        // The queued mark is set before the task becomes visible, so getEpisodeState reports
        // QUEUEING as soon as a waiting consumer can take it.
        queuedEpisodes[ep.playIdCode] = ep
        taskQueue.offerLast(Task(ep, series, requestEpInfo, ignoreCheckState))
        // signalAll wakes every waiter on queueChanged, and the call must hold queueLock, as
        // Condition requires.
        queueLock.withLock {
            queueChanged.signalAll()
        }
    }

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /**
     * download removed
     */
    override fun onDownloadsRemoved(download: Download) {
        // A removal only triggers a forced rebuild, so the removed episode's state is re-read in
        // the new figures.
        Log.i("SeriesDownloader", "download removed : $download")
        refreshProgress(true)

    }

    /**
     * Created on the first state change and kept after that, so later changes do not start a
     * second job.
     */
    var refreshTicker: DownloadJob? = null

    /**
     * download state changed
     */
    override fun onDownloadsChanged(
        download: Download,
        exception: Exception?,
    ) {
        // The manager settling an episode, as finished or queued, ends the local queued mark. If a
        // pause was requested meanwhile, it is applied now against the manager's state.
        if (download.isTerminalState || download.state == Download.STATE_QUEUED) {
            queuedEpisodes.remove(download.request.id)
            val savedEpisode = download.request.id.let { DownloadRepository.findEpisode(it) }
            if (savedEpisode != null) {
                val paused: Boolean = isAnyPaused(savedEpisode, DownloadRepository.episodeIds(savedEpisode))
                if (paused) {
                    download.request.id.let { DownloadRepository.findEpisode(it) }?.let {
                        // The pending mark is dropped first, or pauseEpisode sees STOPPING and ignores the call.
                        getEpisodeIds(it).forEach { id -> pausedEpisodes.remove(id) }
                        DownloadRepository.seriesOf(it)?.let { it1 ->
                            pauseEpisode(it,
                                it1
                            )
                        }
                    }
                }
            }
        }
        // A stopped, removing or finished download wakes queue waiters and clears the starting and
        // paused marks. If the episode was queued again meanwhile, it is resumed through
        // resumeEpisode.
        if (download.isTerminalState || download.state == Download.STATE_STOPPED || download.state == Download.STATE_REMOVING) {
            queueLock.withLock {
                queueChanged.signalAll()
            }
            startingEpisodes.remove(download.request.id)
            pausedEpisodes.remove(download.request.id)
            val savedEpisode = download.request.id.let { DownloadRepository.findEpisode(it) }
            if (savedEpisode != null) {
                val queued: Boolean = isAnyQueued(savedEpisode, DownloadRepository.episodeIds(savedEpisode))
                if (queued) {
                    download.request.id.let { DownloadRepository.findEpisode(it) }?.let {
                        DownloadRepository.seriesOf(it)?.let { it1 ->
                            resumeEpisode(it,
                                it1
                            )
                        }
                    }
                }
            }
        }
        if (download.state == Download.STATE_FAILED) {
            // 下载失败上报
            val throwable = exception
            var t: Throwable? = throwable
            // 32 marks a network error, 16 a full disk and -1 anything else; the value is kept on
            // the saved episode as failedReason.
            var failedReason = -1
            // The cause chain is walked, and the first network error or "No space" message decides
            // the reason. If neither matches, the reason stays -1 and t ends as null, so the
            // reporter gets the original exception.
            while (null != t) {
                if (t is SocketException || t is UnknownHostException) {
                    // 网络错误
                    failedReason = 32
                    break
                } else if (null != t.message && t.message!!.contains("No space")) {
                    // 存储空间不足
                    failedReason = 16
                    break
                } else {
                    t = t.cause
                }
            }
            val request: DownloadRequest = download.request
            val search = request.id.let { DownloadRepository.findEpisode(it) }
            if (search != null) {
                val ep = search
                // If the walk matched, t is the matching cause and is what gets reported; if not,
                // t is null and the top exception is used.
                val localE = t ?: throwable
                val localReason = failedReason
                CoroutineScopeFactory.create(AppDispatchers.dispatcher).launch {
                        DownloadErrorReporter(
                            localE,
                            ep,
                            localReason,
                            request
                        ).report()
                }
            }
            val download1 = download.request.id.let { DownloadRepository.findEpisode(it) }
            if (download1 != null) {
                download1.failedReason = failedReason
                // The reason is written back through the repository's writer with the false flag,
                // so refreshProgress can copy it into the episode's progress.
                DownloadRepository.writer.let { writer ->
                    writer.write(FailedReasonUpdateTask(download1,
                        writer.database,
                        DownloadRepository.episodeRef),
                        false)
                }
            }

        }
        if (refreshTicker == null) {
            // The job is built with TaskStopHandler, a 3000 value and a start argument of 0, and
            // it is stored so this block runs only once.
            val ticker: DownloadJob = DownloadJob(TaskStopHandler(this), 3000L)
            refreshTicker = ticker
            ticker.start(0L)
        }
    }

    fun refreshProgress(force: Boolean) {
        // A non-forced call rebuilds only while startingEpisodes is not empty, and no call
        // rebuilds while another rebuild holds the flag.
        if (!refreshProgress && (force || getStartingEpisodeCount() != 0)) {
            refreshProgress = true

            val seriesWithProgress: MutableMap<String, DownloadProgress> = HashMap()
            // Total speed is rebuilt from zero each pass, since every in-progress episode adds its
            // speed below.
            totalProgress.speed = 0
            val seriesWithEpisodesStates: MutableMap<String, ArrayList<DownloadState>> = HashMap()
            // Each saved episode adds one to its series' taskCount and its state to that series'
            // list; only in-progress ones add to downCount, bytes, percentage and speed.
            DownloadRepository.allEpisodes().forEach { ep ->
                if (episodeProgress[ep.playIdCode] == null) {
                    episodeProgress[ep.playIdCode] = DownloadProgress()
                }
                val progress = episodeProgress[ep.playIdCode]
                val seriesProgress: DownloadProgress = seriesWithProgress.getOrPut(ep.showIdCode, {
                    DownloadProgress()
                })
                val states: ArrayList<DownloadState> = seriesWithEpisodesStates.getOrPut(ep.showIdCode, {
                    ArrayList()
                })

                seriesProgress.taskCount += 1
                progress!!.apply {
                    val state: DownloadState = getEpisodeState(ep)
                    status = state
                    this.failedReason = ep.failedReason
                    states.add(state)

                    if (state.isInProgress()) {
                        seriesProgress.downCount += 1
                        // With no manager download, the episode stays counted in downCount but
                        // adds nothing to the series sums.
                        val download = getDownload(ep.playIdCode) ?: return@forEach
                        // 根据距上次更新的时间差计算下载速度
                        val now = SystemClock.elapsedRealtime()
                        // elapsedRealtime is in milliseconds, so speed comes out as bytes per
                        // millisecond.
                        val time = now - lastUpdate
                        val downloadBytes = download.bytesDownloaded
                        val percentage = download.percentDownloaded

                        // A lastUpdate of 0 makes time equal now, so the first pass only records a
                        // baseline with speed 0 instead of dividing by the whole uptime.
                        if (now == time || time == 0L) {
                            this.bytes = downloadBytes
                            this.percentage = percentage
                            this.speed = 0
                            this.lastUpdate = now
                        } else {
                            if (downloadBytes > 0L) {
                                // For example, 6,000,000 bytes now against 1,000,000 last time
                                // over 2,000 ms gives 2,500. A drop in bytes gives 0 rather than a
                                // negative speed.
                                val downloadSpeed = ((downloadBytes - this.bytes).coerceAtLeast(0L)) / time
                                this.bytes = downloadBytes
                                this.percentage = percentage
                                this.speed = downloadSpeed
                                this.lastUpdate = now
                            }
                        }

                        // Values are read back from the episode object, so an episode whose bytes
                        // stayed at 0 still adds its previous figures.
                        seriesProgress.bytes += this.bytes
                        seriesProgress.percentage += this.percentage
                        seriesProgress.speed += this.speed
                        totalProgress.speed += this.speed

                    }
                }
            }

            val allStates: ArrayList<DownloadState> = ArrayList()
            seriesWithEpisodesStates.forEach { (seriesId, episodeStates) ->
                allStates.addAll(episodeStates)
                seriesWithProgress[seriesId]?.apply {
                    this.status = aggregateState(episodeStates)
                }
            }

            // The finished map is published in one assignment, so readers see either the old
            // snapshot or the new one, never a half-built map.
            seriesProgress = seriesWithProgress
            totalProgress.apply {
                this.status = aggregateState(allStates)
            }

            // Cleared only after a full pass; an exception thrown inside the pass would leave the
            // flag set.
            refreshProgress = false
        }
        // Runs on every call, rebuilt or not; each listener is wrapped in runCatching, so one
        // failing callback does not stop the others.
        mHandler.post { listeners.forEach { runCatching { it() } } }
    }

    fun resumeEpisode(ep: Episode, s: Series) {
        val state = getEpisodeState(ep)
        // Only stopped, idle or failed episodes resume; the pause marks on all linked ids are
        // cleared first so getEpisodeState stops reporting STOPPING.
        if (state.isStopped() or state.isIdle() or state.isFailed()) {
            getEpisodeIds(ep).forEach { pausedEpisodes.remove(it) }
            // ignoreCheckState true skips the limit and state checks in enqueueTask, and
            // requestEpInfo is passed as true.
            enqueueTask(ep, s, true, true)
        } else {
            Log.d("SeriesDownloader", "resumeEp $ep ignore status : $state")
        }
    }

    fun pauseEpisode(ep: Episode, series: Series) {
        val state = getEpisodeState(ep)
        // Only in-progress episodes are paused; the paused mark is recorded under the episode's
        // own playIdCode.
        if (state.isInProgress()) {
            Log.d("SeriesDownloader", "pauseEp " + ep.displayName + " now...")
            pausedEpisodes[ep.playIdCode] = ep
            getEpisodeIds(ep).forEach {
                // The probe Task carries only a playIdCode, and Task equality compares episodes,
                // so it finds the queued task only when Episode equality treats the two as equal.
                taskQueue.remove(
                    Task(Episode().apply { this.playIdCode = it }),
                )
                startingEpisodes.remove(it)
                queuedEpisodes.remove(it)
            }
            // A non-zero stop reason makes the ExoPlayer manager stop the download while keeping
            // it, unlike removeDownload.
            ExoDownloadService.getDownloadManager(
                AppContextHolder.context())?.setStopReason(ep.playIdCode, 1)
        } else {
            Log.d("SeriesDownloader", "pauseEp " + ep.displayName + " ignore status : $state")
        }
    }

    fun sendStartStats(ep: Episode?, series: Series, isBatch: Boolean) {
        // A batch start reports one event with the fixed batch play id; a single start reports
        // only when the episode is not yet saved, so a re-queue of a known episode sends nothing.
        if (isBatch) {
            CoroutineScopeFactory.create(AppDispatchers.dispatcher).launch {
                val params: MutableMap<String, String> = LinkedHashMap<String, String>()
                params["method"] = "download_start"
                params["play_id_code"] = "batch_download"
                params["show_id_code"] = series.showIdCode
                Analytics.reportEvent("download_start", params)

                val result = StatisticsApi.sendStatistic(params)
                Log.d("SeriesDownloader", "sendDownloadStatistic result : $result")
            }
        } else if (null != ep && !isSaved(ep)) {
            CoroutineScopeFactory.create(AppDispatchers.dispatcher).launch {

                val params = LinkedHashMap<String, String>()
                params["method"] = "download_start"
                params["play_id_code"] = ep.playIdCode
                params["show_id_code"] = series.showIdCode
                Analytics.reportEvent("download_start", params)

                val result = StatisticsApi.sendStatistic(params)
                Log.d("SeriesDownloader", "sendDownloadStatistic result : $result")
            }
        }
    }

    fun sendLimitStats() {
        // Sends the limit event to both the statistics API and analytics on the shared dispatcher,
        // and logs only the API's result.
        CoroutineScopeFactory.create(AppDispatchers.dispatcher).launch {
            val params = LinkedHashMap<String, String>()
            params["method"] = "download_limited"

            val result = StatisticsApi.sendStatistic(params)
            Analytics.reportEvent("download_limited", params)
            Log.d("SeriesDownloader", "sendLimitStatistic result : $result")
        }
    }

    fun isAnyQueued(ep: Episode, ids: List<String>): Boolean {
        // Same lookup as isAnyPaused, against the queued marks.
        if (queuedEpisodes.containsKey(ep.playIdCode)) return true
        return ids.any { queuedEpisodes.containsKey(it) }
    }

    fun getEpisodeIds(ep: Episode): List<String> {
        return DownloadRepository.episodeIds(ep)
    }


    fun removeEpisode(ep: Episode, sync: Boolean) {
        // Clears every local mark and the cached progress first, so status reads during the rest
        // of the removal no longer see the episode.
        startingEpisodes.remove(ep.playIdCode)

        val task = Task(
            Episode().apply {
                this.playIdCode = ep.playIdCode
            },
        )
        taskQueue.remove( task)
        queuedEpisodes.remove(ep.playIdCode)
        pausedEpisodes.remove(ep.playIdCode)

        episodeProgress.remove(ep.playIdCode)
        DownloadRepository.savedEpisodes.remove(ep.playIdCode)

        // The sync flag is passed straight to the writer for both the episode row and, when it was
        // the last one, the series row.
        DownloadRepository.writer.let { w ->
            w.write(EpisodeRemoveTask(ep, w.database, DownloadRepository.episodeRef), sync)
        }
        val seriesIdCode = ep.showIdCode
        val idsSet = DownloadRepository.episodeIdsByShow[seriesIdCode]
        if (idsSet != null) {
            // The set is locked while it is emptied and its series entries are dropped, so two
            // removals from one show don't both see a last episode.
            synchronized(idsSet) {
                idsSet.remove(ep.playIdCode)
                if (idsSet.isEmpty()) {
                    DownloadRepository.seriesByShow.remove(seriesIdCode)
                    DownloadRepository.episodeIdsByShow.remove(seriesIdCode)
                    DownloadRepository.writer.let { w ->
                        w.write(SeriesRemoveTask(seriesIdCode, w.database, DownloadRepository.seriesRef), sync)
                    }
                }
            }
        }
        // The manager's copy goes last; the tracker then calls onDownloadsRemoved, which forces a
        // rebuild.
        val downloadManager: DownloadManager? = ExoDownloadService.getDownloadManager(
            AppContextHolder.context())
        downloadManager?.let { manager ->
            manager.removeDownload(ep.playIdCode)
        }
    }

    /**
     * Work item for the download queue; only episode takes part in equality and hashing, so a
     * probe built from just an id can find a queued task.
     */
    data class Task(
        val episode: Episode,
        val series: Series = Series(),
        val requestEpInfo: Boolean = false,
        val ignoreCheckState: Boolean = false,
    ) {
        // 只按剧集判断是否为同一任务
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Task
            if (episode != other.episode) return false
            return true
        }

        override fun hashCode(): Int {
            // Hashes only the episode, which keeps it consistent with equals.
            return episode.hashCode()
        }
    }

    /**
     * Orders episodes by ascending seq for getSortedSeries.
     */
    private class EpisodeSeqComparator : Comparator<Episode> {
        override fun compare(o1: Episode, o2: Episode): Int {
            return compareValues(o1.seq, o2.seq)
        }
    }
}
