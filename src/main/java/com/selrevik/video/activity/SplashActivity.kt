/*
 * Entry screen that waits for components to be ready, then obtains an oid and hands it to
 * SplashOidObserver along with the entry time. While Components.initialized is false, startHome
 * schedules SplashRetryRunnable on the activity handler after 200 ms. onDestroy clears every
 * pending handler callback. A stored oid is set directly on the view model's LiveData and first
 * triggers checkUpdate; otherwise OidRequestTask runs in the view model scope on the INTERNET
 * dispatcher.
 */
package com.selrevik.video.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope

import com.google.android.exoplayer2.audio.SplashRetryRunnable
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.selrevik.video.viewmodel.SplashViewModel
import com.tencent.mars.xlog.Log

import tasks.OidRequestTask

import util.StringUtils
import utils.StatusBarUtils

import kotlinx.coroutines.launch

import app.listeners.SplashOidObserver

import common.AppSettings

import component.Components

import app.store.SessionStore

import app.update.UpdateChecker

import app.AppContextHolder

import dispatch.AppDispatchers

class SplashActivity : FSBaseActivity() {

    /**
     * Makes checkUpdate run the version check at most once per activity instance.
     */
    var notCheckUpdate = true
    val splashViewModel by viewModels<SplashViewModel>()
    val feedbackViewModel by viewModels<FeedbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(logTag(), "Splash enter.")
        StatusBarUtils.setUp(this)
        // Started again on top of an existing task: just close
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
        // The entry time is taken once here and handed to each retry, so later steps measure from
        // entry.
        startHome(SystemClock.elapsedRealtime())
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    fun checkUpdate() {
        Log.i(logTag(), "Try to check update, notCheckUpdate ： $notCheckUpdate")
        if (notCheckUpdate) {
            UpdateChecker.checkVersion(false)
            notCheckUpdate = false
        }
    }

    fun startHome(startTime: Long) {
        if (!Components.initialized) {
            Log.w(logTag(), "start home but component not init.")
            handler.postDelayed(
                SplashRetryRunnable(this, startTime),
                200L
            )
            return
        }
        Log.i(logTag(), "Last oid : " + AppSettings.oid() + ".")
        // An update check only happens when an oid is already stored.
        if (StringUtils.notEmpty(AppSettings.oid())) {
            checkUpdate()
        }
        SessionStore.setUserInfo(SessionStore.getUserInfo())
        splashViewModel.oid.observe(this, SplashOidObserver(this, startTime))
        val viewModel = splashViewModel
        if (StringUtils.notEmpty(AppSettings.oid())) {
            viewModel.oid.value = AppSettings.oid()
        } else {
            // With no stored oid, OidRequestTask is the coroutine body and its second argument is
            // null.
            viewModel.viewModelScope.launch(AppDispatchers.INTERNET, block = OidRequestTask(viewModel, null))
        }
    }

    companion object {
        /**
         * 1000 ms in debug builds and 2000 ms otherwise, fixed when the companion is first loaded.
         */
        val splashDelay = if (AppContextHolder.isDebug()) 1000L else 2000L
    }
}
