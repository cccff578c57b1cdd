/*
 * Keeps the UI-facing state for casting an episode to a UPnP renderer and forwards playback
 * commands to the shared SlideState client. At construction it registers itself as a SlideState
 * watcher, so device additions, removals, progress and state changes arrive through the callback
 * methods and are republished as LiveData. bindUpnpService binds UpnpService once per client id,
 * and play falls back to it when no device is selected. play resolves a content URI, either from
 * the given PlayInfo or by fetching one, then hands it to SlideState.cast, while transport calls
 * are gated on the current play state. release tears down the shared client, device lists and
 * CurrentPlay.
 */
package com.selrevik.video.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bzdoo.candy.upnp.RemoteDevice
import com.bzdoo.candy.upnp.UpnpService
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.facebook.imagepipeline.producers.UrlMimeType
import com.google.android.exoplayer2.util.UriUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import da.CurrentPlay
import da.PlaybackViewModel
import da.SlideState
import da.UpnpConnection
import app.context.ContextProvider
import dispatch.AppDispatchers
import api.ApiClient
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.ObserverDispatcher
import x1.stripLocalParams

class UpnpViewModel : ViewModel(), PlaybackViewModel, SlideState.Watcher {

    /**
     * Passed as the last argument to every SlideState.cast call made by play.
     */
    override var index = 0

    override val deviceList = MutableLiveData<List<RemoteDevice>>()
    /**
     * Devices keyed by udnId, so a device reported twice replaces its earlier entry; every access
     * goes through lock, and deviceList is rebuilt from it as a snapshot list.
     */
    private val devices: MutableMap<String, RemoteDevice> = HashMap()
    private val lock = ReentrantLock()

    override val playState = MutableLiveData(PlayState.NONE)
    override val position = MutableLiveData(0)
    override var mediaLength: Int = 0
    override var rate: Int = 0
    override var playInfo: PlayInfo? = null
    override val selectedDevice: MutableLiveData<RemoteDevice> = object : MutableLiveData<RemoteDevice>() {}

    var episode: Episode? = null
    var series: Series? = null
    /**
     * Starts at 0, is changed only by increment and decrement, is exposed as refCount and is
     * observed by counterObserver from bindUpnpService until onCleared.
     */
    private val counter = MutableLiveData(0)
    private val counterObserver: Observer<Any?> = ObserverDispatcher(this)

    init {
        SlideState.watchers.add(this)

        // Seeds the local map from the devices SlideState already holds, so a new view model lists
        // them without waiting for fresh addDevice callbacks.
        lock.withLock {
            SlideState.devices.forEach { devices[it.udnId] = it }
            deviceList.postValue(this.devices.values.toList())
        }
        playState.value = SlideState.playState
        position.value = 0
    }

    override val refCount: MutableLiveData<Int>
        get() = this.counter


    override val seriesAndEpisode: Pair<Series?, Episode?>
        get() = series to episode


    override fun increment() {
        // Uses setValue, so callers must be on the main thread; the !! relies on counter starting
        // at 0 and never being set to null here.
        counter.value = counter.value!! + 1
    }

    override fun decrement() {
        counter.value = counter.value!! - 1
    }

    fun bindUpnpService() {
        // Registered again on each call; onCleared removes it.
        counter.observeForever(this.counterObserver)

        // A non-null clientId means a binding was made and not yet released, so no second service
        // is bound; release resets it to null.
        if (SlideState.clientId == null) {
            // The random id reaches the service as the key_client_id extra.
            val clientId = UUID.randomUUID().toString()
            val context = ContextProvider.contextGetter()
            val intent = Intent(context, UpnpService::class.java)
            intent.putExtra("key_client_id", clientId)
            context.bindService(intent, UpnpConnection(), Context.BIND_AUTO_CREATE)
        } else {
            Log.i("UpdpClient", "service had started before.")
        }
    }

    override fun start() {
        bindUpnpService()
    }

    override fun stop() {
        release()
    }

    override fun onCleared() {
        super.onCleared()

        counter.removeObserver(counterObserver)

        SlideState.watchers.remove(this)

        // Releases the shared session only when nothing is recorded in CurrentPlay or the state's
        // ordinal is 6 or above; otherwise casting carries on after this view model is cleared.
        if (CurrentPlay.episode == null || SlideState.playState.ordinal >= 6) {
            release()
        }
    }

    /**
     * 构建待播放内容的uri
     */
    fun buildContentUri(playInfo: PlayInfo): Uri {
        var uri = Uri.parse(playInfo.playUrl.stripLocalParams())

        // Each marker is removed only when its value is exactly "1"; for example
        // ...?m3u8_type=1&x=2 becomes ...?x=2, while m3u8_type=0 is kept.
        if ("1" == uri.getQueryParameter("m3u8_type")) {
            uri = UriUtil.removeQueryParameter(uri, "m3u8_type")
        }

        if ("1" == uri.getQueryParameter("update_media_manifest")) {
            uri = UriUtil.removeQueryParameter(uri, "update_media_manifest")
        }

        return uri
    }

    override fun onProgress(pos: Int, durationMs: Int) {
        // postValue lets the progress callback run off the main thread; mediaLength is written
        // directly and read back through duration.
        this.position.postValue(pos)
        this.mediaLength = durationMs
    }

    override fun clearSession() {
        SlideState.disconnect()
    }

    fun buildTitle(series: Series?, episode: Episode?): String? {
        // A series with isEpisodes == 1 gives a title such as "Show-Ep 2"; otherwise the show
        // title alone, or null when there is no series.
        return if (series != null && series.isEpisodes == 1) {
            "${series?.showTitle}-${episode?.displayName}"
        } else {
            series?.showTitle
        }
    }

    override fun play(episode: Episode, series: Series, playInfo: PlayInfo?) {
        // CurrentPlay is set before the device check, so the chosen episode is recorded even when
        // no device is selected yet.
        CurrentPlay.episode = episode
        CurrentPlay.series = series
        // Without a selected device, binds the service and drops any old session instead of
        // casting.
        val remoteDevice = this.selectedDevice.value ?: run {
            bindUpnpService()
            SlideState.disconnect()
            return
        }

        // A null playInfo means the URL must be fetched first; the request runs on the io
        // dispatcher and the cast back on main.
        if (playInfo == null) {
            Log.i(TAG, "upnp play with offline mode.")
            viewModelScope.launch(AppDispatchers.main) {
                try {
                    val response = withContext(AppDispatchers.io) {
                        ApiClient.getPlayInfo(episode.showIdCode, episode.playIdCode)
                    }
                    // A null entity casts nothing; the title reads CurrentPlay when the response
                    // arrives, so a later play call made meanwhile changes it.
                    response.entity?.let {
                        val playUri = buildContentUri(it).toString()
                        Log.i(TAG,"upnp offline play : $index, $playInfo, ${playUri}.")

                        SlideState.cast(
                        remoteDevice,
                        playUri,
                        UrlMimeType.of(playUri),
                        buildTitle(CurrentPlay.series, CurrentPlay.episode),
                        index
                    ) }
                } catch (e: Throwable) {
                    // Any Throwable from the request or the cast is only logged; no state is
                    // reset.
                    Log.printErrStackTrace(TAG, e, "upnp request video info failed.")
                }
            }
        } else {
            val playUri = buildContentUri(playInfo).toString()
            Log.i(TAG, "upnp play : $index, $playInfo, ${playUri}.")

            SlideState.cast(
                remoteDevice,
                playUri,
                UrlMimeType.of(playUri),
                buildTitle(CurrentPlay.series, CurrentPlay.episode),
                index
            )
        }
    }

    override fun pause() {
        // Pause is sent only while PLAYING; in any other state it is logged and dropped, and
        // nothing is sent when clientId or client is null.
        val playState = SlideState.playState
        if (playState != PlayState.PLAYING) {
            Log.w("UpdpClient", "pause when state : ${playState}")
        } else {
            SlideState.clientId?.let {
                SlideState.client?.pause(it)
            }
        }
    }

    override fun resume() {
        val playState = SlideState.playState
        // The mirror of pause: resume is allowed only from PAUSED.
        if (playState != PlayState.PAUSED) {
            Log.w("UpdpClient", "resume when state : ${playState}")
        } else {
            SlideState.clientId?.let {
                SlideState.client?.resume(it)
            }
        }
    }

    override fun seekTo(progress: Int) {
        val playState = SlideState.playState
        // Seeking, absolute here and relative in seekBy, is allowed only while PLAYING.
        if (playState != PlayState.PLAYING) {
            Log.w("UpdpClient", "seek to when state : ${playState}")
        } else {
            SlideState.clientId?.let {
                SlideState.client?.seek(it, progress)
            }
        }
    }

    override fun seekBy(offset: Int) {
        val playState = SlideState.playState
        if (playState != PlayState.PLAYING) {
            Log.w("UpdpClient", "seek by when state : ${playState}")
        } else {
            SlideState.clientId?.let {
                SlideState.client?.seekBy(it, offset)
            }
        }
    }

    override fun setVolume(relative: Boolean, increment: Float) {
        // Volume is sent in any play state, as long as a client id and client exist.
        SlideState.clientId?.let {
            SlideState.client?.setVolume(it, relative, increment)
        }
    }

    override fun onPlaybackEvent(playbackEvent: Int, progress: Int, duration: Int) {
    }

    override fun onStateChanged(newState: PlayState) {
        // States whose ordinal is above 6 also empty the device list before the new state is
        // published.
        if (newState.ordinal > 6) {
            clearDevices()
        }
        playState.postValue(newState)
    }


    fun release() {
        // Teardown order: publish STOP, drop local devices, remove queued handler work, unregister
        // this client, clear CurrentPlay and clientId, stop the client, then empty the shared
        // device set under SlideState's own lock.
        playState.postValue(PlayState.STOP)
        clearDevices()
        SlideState.handler.removeCallbacksAndMessages(null)
        SlideState.clientId?.let {
            SlideState.client?.removeClient(it) ?: run {
                Log.w("UpdpClient", "server remote not found.")
            }
        }

        CurrentPlay.episode = null
        CurrentPlay.series = null
        // With clientId null, the next bindUpnpService call binds a fresh service connection.
        SlideState.clientId = null

        SlideState.client?.stop()

        SlideState.lock.lock()
        SlideState.devices.clear()
        SlideState.lock.unlock()
    }

    fun clearDevices() {
        // The list is posted, but selectedDevice uses setValue, so this method must run on the
        // main thread.
        deviceList.postValue(ArrayList())
        lock.withLock {
            devices.clear()
        }
        selectedDevice.value = null
    }

    fun isCurrentEpisode(checkState: Boolean = true): Boolean {
        if (CurrentPlay.episode == null) return false
        // With checkState false the episode match alone decides; otherwise UpnpService must also
        // judge the shared play state active.
        val active = !checkState || UpnpService.isActive(SlideState.playState, true)

        // Compared with equals against this view model's own episode, so an episode cast from
        // elsewhere returns false.
        return CurrentPlay.episode == episode && active
    }

    fun isCasting(checkState: Boolean) = isCurrentEpisode(checkState)

    fun castingVideo() = seriesAndEpisode

    val remoteDuration: Int get() = rate

    val duration: Int get() = mediaLength

    /** Casts the episode again from the start when it is the one being cast; false otherwise. */
    fun handleReplay(checkState: Boolean): Boolean {
        // Local copies keep the null checks valid for the mutable properties.
        val episode = episode ?: return false
        val series = series ?: return false
        if (!isCurrentEpisode(checkState)) return false
        // Reuses the stored playInfo; when it is null, play fetches the URL again.
        play(episode, series, playInfo)
        return true
    }

    override fun addDevice(device: RemoteDevice) {
        lock.withLock {
            // A known udnId replaces the old entry; the snapshot is posted inside the lock so it
            // matches the map at that moment.
            this.devices[device.udnId] = device
            deviceList.postValue(this.devices.values.toList())
        }
    }

    override fun removeDevice(device: RemoteDevice) {
        lock.withLock {
            // Removing an unknown udnId leaves the map unchanged but still posts a fresh list.
            this.devices.remove(device.udnId)
            deviceList.postValue(this.devices.values.toList())
        }
    }

    companion object {
        private const val TAG = "UpnpViewModel"
    }
}
