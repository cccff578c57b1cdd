/*
 * Runs when a series load finishes. On failure it only shows a failure toast. On success it shows
 * a success toast, dismisses the share dialog if attached, marks the current series as seen, and
 * may start a pending playback.
 */
package com.selrevik.video.activity

import toast.ToastUtils

/** 剧集加载结果处理：提示结果；成功时关闭弹窗、记录剧集并按需开始播放。 */
class SeriesLoadLambda(
    private val success: Boolean,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        if (success) {
            ToastUtils.showSuccess(2115175001)
            val playerView = activity.playerLogicView
            // 弹窗正在显示时关闭
            playerView.shareForceDialog?.let { df ->
                if (df.isAdded) df.dismiss()
            }
            playerView.playerViewModel.seriesData.value?.let { series ->
                playerView.playerViewModel.seenIds.add(series.showIdCode)
                // 有待开始的播放时，条件允许则开始播放
                if (playerView.savePositionEnabled) {
                    // The flag is cleared before the check, so one pending start is used up even
                    // when canAutoPlay() refuses.
                    playerView.savePositionEnabled = false
                    if (playerView.canAutoPlay()) playerView.player.startPlayLogic()
                }
            }
        } else {
            ToastUtils.showFailure(2115174995)
        }
    }
}
