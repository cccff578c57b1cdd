/*
 * One observer class serves several cast panel LiveData sources, with the integer type deciding
 * how the untyped value is read: a device list, a selected device, a progress tick, or, for any
 * other type, a playback state. Each branch writes straight into the panel's binding and view
 * model, so both must exist before observing starts. Selecting a device starts casting the current
 * play info, and playback states set the title, play icon, seek touch and panel visibility.
 */
package app.upnp

import androidx.lifecycle.Observer
import da.CurrentPlay
import com.bzdoo.candy.upnp.RemoteDevice
import com.bzdoo.candy.upnp.UpnpService.Status.PlayState
import com.selrevik.video.R
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.tencent.mars.xlog.Log

class UpnpPanelObserver(private val panel: UpnpPanelDialog, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            TYPE_DEVICE -> {
                val devices = value as List<RemoteDevice>

                // A default device is picked only when the panel-open value is at most 1, and the
                // `!!` needs that LiveData to hold a value already; an empty list changes nothing.
                if (devices.isNotEmpty() && panel.viewModel.panelOpen().value!! <= 1) {
                    panel.selectDefaultDevice(devices)
                }
            }

            TYPE_SELECT -> {
                // A null device is ignored, leaving the name label and any cast unchanged.
                val device = value as RemoteDevice?

                device?.let {
                    panel.binding.tvDeviceName.text = it.friendlyName

                    // Casting starts only when playInfo has both a series and an episode, sent
                    // along with the view model's playlist; otherwise it just logs.
                    val series = panel.viewModel.playInfo().first
                    val episode = panel.viewModel.playInfo().second
                    if (series != null && episode != null) {
                        panel.viewModel.startCast(
                            episode,
                            series,
                            panel.viewModel.playlist()
                        )
                    } else {
                        Log.w(TAG, "empty info for upnp : ${panel.viewModel.playInfo()}")
                    }
                }
            }

            TYPE_PROGRESS -> {
                // Progress is not redrawn while the user drags the seek bar, so the drag is not
                // overwritten; the value is read from remoteProgress, not from the emitted value.
                if (!panel.seeking) {
                    val duration = panel.viewModel.remoteProgress().value!!
                    panel.binding.current.text = CommonUtil.stringForTime(duration)
                    panel.binding.progress.progress = panel.toPercent(duration)
                    panel.binding.slideLayout.setDuration(panel.getMaxDuration())
                }
            }

            else -> {
                val state = value as PlayState?
                Log.d(TAG, "dialog receive state : $state")

                // Seek touch is switched off first and back on only for PLAYING, so every other
                // state, null included, leaves seeking off.
                panel.setSeekTouchEnabled(false)
                when (state) {
                    PlayState.PLAYING -> {
                        panel.setSeekTouchEnabled(true)
                        panel.binding.tvTitle.text =
                            "正在播放 : ${panel.buildTitle(CurrentPlay.series, CurrentPlay.episode)}"
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_pause)
                    }

                    PlayState.PAUSED -> {
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_play)
                    }

                    PlayState.IDLE -> {
                        panel.binding.tvTitle.text = "播放已停止"
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_play)
                    }

                    PlayState.ERROR -> {
                        // These error-like states pass themselves to checkPanelOpen before the
                        // title changes; PAUSED and IDLE don't call it.
                        panel.checkPanelOpen(state)
                        panel.binding.tvTitle.text = "投屏服务错误"
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_play)
                    }

                    PlayState.DISCONNECTED -> {
                        panel.checkPanelOpen(state)
                        panel.binding.tvTitle.text = "投屏断开服务"
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_play)
                    }

                    PlayState.TRANSIENT_LOST -> {
                        panel.checkPanelOpen(state)
                        panel.binding.tvTitle.text = "服务中断"
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_play)
                    }

                    PlayState.INVALID -> {
                        panel.checkPanelOpen(state)
                        panel.binding.tvTitle.text = "投屏服务状态失效"
                        panel.binding.ivPlay.setImageResource(R.drawable.ic_upnp_play)
                    }

                    // These three states change only the device name label, keeping the previous
                    // title and play icon.
                    PlayState.STOPPED,
                    PlayState.NO_MEDIA_PRESENT,
                    PlayState.TRANSITIONING,
                    -> {
                        panel.binding.tvDeviceName.text = "搜索中..."
                    }

                    PlayState.CONNECTING -> {
                        panel.binding.tvTitle.text =
                            "正在连接 : ${panel.buildTitle(CurrentPlay.series, CurrentPlay.episode)}"
                    }

                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "UpnpPanelDialog"
        private const val TYPE_DEVICE = 0
        private const val TYPE_SELECT = 1
        private const val TYPE_PROGRESS = 2
    }
}
