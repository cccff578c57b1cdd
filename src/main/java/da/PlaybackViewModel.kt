package da

import androidx.lifecycle.MutableLiveData
import com.bzdoo.candy.upnp.RemoteDevice
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series

/**
 * The cast session as the cast sheets see it (UpnpViewModel implements it). The function forms
 * below are the names the sheets call for the same members.
 */
interface PlaybackViewModel {
    /** Position in ms the renderer starts from. */
    var index: Int
    val deviceList: MutableLiveData<List<RemoteDevice>>
    val playState: MutableLiveData<PlayState>
    val position: MutableLiveData<Int>
    /** Media length in ms as the renderer reports it. */
    var mediaLength: Int
    var rate: Int
    var playInfo: PlayInfo?
    val selectedDevice: MutableLiveData<RemoteDevice>
    /** Number of cast sheets showing. */
    val refCount: MutableLiveData<Int>
    val seriesAndEpisode: Pair<Series?, Episode?>

    fun increment()
    fun decrement()
    fun start()
    fun stop()
    fun play(episode: Episode, series: Series, playInfo: PlayInfo?)
    fun pause()
    fun resume()
    fun seekTo(progress: Int)
    fun seekBy(offset: Int)
    fun setVolume(relative: Boolean, increment: Float)

    fun search() = SlideState.search()

    fun deviceList() = deviceList
    fun devices() = deviceList
    fun playState() = playState
    fun position() = position
    fun remoteProgress() = position
    fun currentPosition(): Int = position.value ?: 0
    fun selectedDevice() = selectedDevice
    fun seriesAndEpisode() = seriesAndEpisode
    fun playingContent() = seriesAndEpisode
    fun playInfo() = seriesAndEpisode
    fun playlist() = playInfo
    fun playPosition() = playInfo
    fun duration() = rate
    fun fallbackDuration() = mediaLength
    fun panelOpen() = refCount
    fun onPanelStart() = increment()
    fun onDialogStart() = increment()
    fun onPanelStop() = decrement()
    fun onDialogStop() = decrement()
    fun startCast(episode: Episode, series: Series, playInfo: PlayInfo?) = play(episode, series, playInfo)
    fun castEpisode(episode: Episode, series: Series, playInfo: PlayInfo?) = play(episode, series, playInfo)
    fun requestPlay(relative: Boolean, increment: Float) = setVolume(relative, increment)
    fun adjustVolume(relative: Boolean, increment: Float) = setVolume(relative, increment)
}
