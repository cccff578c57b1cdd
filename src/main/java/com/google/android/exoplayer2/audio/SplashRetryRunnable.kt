package com.google.android.exoplayer2.audio

import com.selrevik.video.activity.SplashActivity

/** The splash screen's retry: tries to start home again with the first start time. */
class SplashRetryRunnable(private val activity: SplashActivity, private val startTime: Long) : Runnable {
    override fun run() {
        activity.startHome(startTime)
    }
}
