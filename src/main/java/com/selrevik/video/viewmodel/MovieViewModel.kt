/*
 * Keeps a map of UPnP renderers keyed by udnId, mirrors it into LiveData, and passes playback
 * commands to the shared PlaybackManager singleton. On construction it registers as a
 * PlaybackManager watcher and seeds the map from the manager's cached devices; onStateChanged then
 * feeds renderer state back until onCleared unregisters it. play stores the selection both here
 * and in PlaybackHolder, then starts discovery when no device is selected, or casts using the
 * given PlayInfo or one fetched on the IO dispatcher. countObserver watches countLiveData forever
 * from start or play until onCleared removes it.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bzdoo.candy.upnp.RemoteDevice
import com.bzdoo.candy.upnp.UpnpService
import com.selrevik.video.http.response.PlayListResponse
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import observers.ViewModelObserver
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.ApiError
import resource.NetworkError
import resource.Resource
import resource.Success
import playback.PlaybackController
import playback.PlaybackHolder
import playback.PlaybackManager
import api.VideoApi
import util.UrlUtils

/**
 * ViewModel that tracks discovered UPnP devices and casts episodes to the selected one.
 */
class MovieViewModel : ViewModel(), PlaybackController, PlaybackManager.PlaybackWatcher {
    /**
     * Keyed by udnId, so a device reported twice replaces its earlier entry instead of appearing
     * twice in devicesLiveData.
     */
    private val devices: HashMap<String, RemoteDevice> = hashMapOf()
    /**
     * Replaced as a whole by fetchPlayList whenever a response carries a list.
     */
    private var episodes: ArrayList<Episode> = arrayListOf()
    private val devicesLiveData: MutableLiveData<List<RemoteDevice>> = MutableLiveData()
    /**
     * Starts at NONE, but init overwrites it at once with PlaybackManager.state.
     */
    private val stateLiveData: MutableLiveData<UpnpService.Player.State> = MutableLiveData(UpnpService.Player.State.NONE)
    private val positionLiveData: MutableLiveData<Int> = MutableLiveData(0)
    private val countLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Read through getProgress and passed as the last argument of every PlaybackManager.play call
     * made here.
     */
    private var progress = 0
    private var duration = 0
    /**
     * Set by setProgress from its second argument, separate from positionLiveData, which gets the
     * first.
     */
    private var position = 0
    private var playInfo: PlayInfo? = null
    private var series: Series? = null
    private var episode: Episode? = null
    private val seriesLiveData: MutableLiveData<List<Series>> = MutableLiveData()
    private val countObserver = ViewModelObserver(this)
    /**
     * Both setters drop a value equal to the current one, so observers are not notified again when
     * the same device is reselected. postValue compares against the current value, not against one
     * still pending.
     */
    private val selectedDevice: MutableLiveData<RemoteDevice?> = object : MutableLiveData<RemoteDevice?>() {
        override fun setValue(value: RemoteDevice?) {
            if (value != getValue())
                super.setValue(value)
        }

        override fun postValue(value: RemoteDevice?) {
            if (value != getValue())
                super.postValue(value)
        }
    }

    init {
        // While registered, the singleton holds a reference to this ViewModel, so onCleared must
        // remove it.
        PlaybackManager.watchers.add(this)
        PlaybackManager.cachedDevices?.also { devices ->
            devices.forEach { device ->
                this.devices[device.udnId] = device
            }
        }
        // Posted, so observers get the seeded list on a later main-thread pass.
        devicesLiveData.postValue(devices.values.toList())
        // Assigned directly, so the ViewModel must be built on the main thread, as
        // LiveData.setValue requires.
        stateLiveData.value = PlaybackManager.state
        positionLiveData.value = 0
        position = 0
        duration = 0
    }

    override fun onProgressUpdate(position: Int, duration: Int, progress: Int) {
    }

    override fun getPositionLiveData(): MutableLiveData<Int> {
        return positionLiveData
    }

    override fun setProgress(value: Int, pos: Int) {
        // The value is posted while pos is stored at once; setProgress(40, 1200) later shows 40 to
        // observers, and getPosition returns 1200 immediately.
        positionLiveData.postValue(value)
        position = pos
    }

    override fun increaseCount() {
        // The non-null assertion holds because the LiveData starts at 0 and is only ever set to
        // numbers.
        countLiveData.value = countLiveData.value!! + 1
    }

    override fun start() {
        // LiveData ignores re-adding the same forever observer, so repeated start or play calls
        // keep one registration.
        countLiveData.observeForever(countObserver)
        PlaybackManager.startDiscovery()
    }

    override fun stop() {
        stopPlayback()
    }

    override fun decreaseCount() {
        countLiveData.value = countLiveData.value!! - 1
    }

    override fun setMuteAndVolume(mute: Boolean, volume: Float) {
        // Does nothing until a URL has been cast.
        PlaybackManager.currentUrl?.also { url ->
            PlaybackManager.upnpService?.setVolume(url, mute, volume)
        }
    }

    override fun getCurrentSelection(): Pair<Series?, Episode?> {
        return Pair(series, episode)
    }

    override fun removeDevice(device: RemoteDevice) {
        devices.remove(device.udnId)
        devicesLiveData.postValue(devices.values.toList())
    }

    override fun addDevice(device: RemoteDevice) {
        devices[device.udnId] = device
        devicesLiveData.postValue(devices.values.toList())
    }

    override fun getDevicesLiveData(): MutableLiveData<List<RemoteDevice>> {
        return devicesLiveData
    }

    override fun getProgress(): Int {
        return progress
    }

    override fun seekTo(pos: Int) {
        PlaybackManager.seek(pos)
    }

    override fun getStateLiveData(): MutableLiveData<UpnpService.Player.State> {
        return stateLiveData
    }

    /**
     * The selection is recorded before the device check, so getCurrentSelection reflects it even
     * when nothing is cast.
     */
    override fun play(episode: Episode, series: Series, playInfo: PlayInfo?) {
        PlaybackHolder.episode = episode
        PlaybackHolder.series = series
        this.episode = episode
        this.series = series
        this.playInfo = playInfo
        // With no selected device, discovery starts and playback is resumed, and this call casts
        // nothing.
        val device = selectedDevice.value ?: run {
            countLiveData.observeForever(countObserver)
            PlaybackManager.startDiscovery()
            PlaybackManager.resume()
            return
        }
        // Without PlayInfo, the play URL is fetched by showIdCode and playIdCode on the IO
        // dispatcher and cast on main. A missing entity ends the coroutine quietly, and any error
        // is only logged.
        if (playInfo == null) {
            Log.i("MovieViewModel", "upnp play with offline mode.")
            viewModelScope.launch(AppDispatchers.main) {
                try {
                    val response = withContext(AppDispatchers.io) {
                        VideoApi.getPlayInfo(episode.showIdCode, episode.playIdCode)
                    }
                    response.entity
                    val videoInfo = response.entity ?: return@launch
                    Log.i("MovieViewModel", "upnp offline play : ${playInfo}.")
                    PlaybackManager.play(
                        device,
                        videoInfo.playUrl,
                        UrlUtils.getMediaType(videoInfo.playUrl),
                        buildTitle(PlaybackHolder.series, PlaybackHolder.episode),
                        progress,
                    )
                } catch (e: Throwable) {
                    Log.printErrStackTrace("MovieViewModel", e, "upnp request video info failed.")
                }
            }
        } else {
            Log.i("MovieViewModel", "upnp play : ${playInfo}.")
            PlaybackManager.play(
                device,
                playInfo.playUrl,
                UrlUtils.getMediaType(playInfo.playUrl),
                buildTitle(PlaybackHolder.series, PlaybackHolder.episode),
                progress,
            )
        }
    }

    override fun resume() {
        PlaybackManager.resume()
    }

    override fun pause() {
        PlaybackManager.pause()
    }

    override fun onCleared() {
        super.onCleared()
        countLiveData.removeObserver(countObserver)
        PlaybackManager.watchers.remove(this)
        // Playback stops only when no episode is held or the state ordinal is 6 or more; otherwise
        // the cast outlives this ViewModel.
        if (PlaybackHolder.episode == null || PlaybackManager.state.ordinal >= 6) {
            stopPlayback()
        }
    }

    override fun getDuration(): Int {
        return duration
    }

    fun stopPlayback() {
        // The device map is cleared at once, but the STOP state, the empty list and the null
        // selection reach observers only after the posts run.
        stateLiveData.postValue(UpnpService.Player.State.STOP)
        devicesLiveData.postValue(arrayListOf())
        devices.clear()
        selectedDevice.postValue(null)
        PlaybackManager.stop()
    }

    /**
     * Each call returns a new LiveData that is set once on main: Success, ApiError with the server
     * code and message, or NetworkError with code 0 when the call throws.
     */
    fun fetchPlayList(showIdCode: String, langId: Int, sourceId: Int, resolution: String): LiveData<Resource<PlayListResponse>> {
        val liveData: MutableLiveData<Resource<PlayListResponse>> = MutableLiveData()
        viewModelScope.launch(AppDispatchers.main) {
            try {
                val response = withContext(AppDispatchers.io) {
                    VideoApi.getPlayList(showIdCode, langId, sourceId, resolution)
                }
                // A null list leaves the stored episodes untouched.
                response.list?.also {
                    this@MovieViewModel.episodes.clear()
                    this@MovieViewModel.episodes.addAll(it)
                }
                liveData.value = if (response.isSucceed) {
                    Success(response)
                } else {
                    ApiError(response.code, response.msg)
                }
            } catch (e: Throwable) {
                liveData.value = NetworkError(0, e.message ?: "unkonwn error")
            }
        }
        return liveData
    }

    override fun setVolumeLevel(volume: Int) {
        PlaybackManager.setVolume(volume)
    }

    override fun getCountLiveData(): MutableLiveData<Int> {
        return countLiveData
    }

    override fun getSelectedDevice(): MutableLiveData<RemoteDevice?> {
        return selectedDevice
    }

    override fun getPosition(): Int {
        return position
    }

    override fun getPlayInfo(): PlayInfo? {
        return playInfo
    }

    /**
     * A series with isEpisodes 1, showTitle "Show" and episode displayName "E2" gives "Show-E2".
     * Any other isEpisodes gives only showTitle, and a null series gives null.
     */
    fun buildTitle(series: Series?, episode: Episode?): String? {
        return if (series?.isEpisodes == 1) {
            "${series.showTitle}-${episode?.displayName}"
        } else {
            series?.showTitle
        }
    }

    override fun playNext() {
        PlaybackManager.playNext()
    }

    override fun onStateChanged(state: UpnpService.Player.State) {
        // Only ordinals above 6 drop the device list and selection; the state is still posted for
        // every ordinal.
        if (state.ordinal > 6) {
            devicesLiveData.postValue(arrayListOf())
            devices.clear()
            selectedDevice.postValue(null)
        }
        stateLiveData.postValue(state)
    }
}
