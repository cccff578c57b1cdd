/*
 * Screen with a back button and a list. onCreate makes the back button finish the activity and
 * attaches the adapter. It then launches DownloadPathLoader on the INTERNET dispatcher inside
 * lifecycleScope, so the load is cancelled with the activity.
 */
package com.selrevik.video.activity

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.navigation.FinishClickListener

import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityDownloadPathBinding
import com.selrevik.video.view.adapter.DownloadPathAdapter

import dispatch.AppDispatchers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.listeners.DownloadPathLoader

class DownloadPathActivity : FSBaseActivity() {

    val binding by lazy { bindContentView<ActivityDownloadPathBinding>(2114781212) }
    val adapter = DownloadPathAdapter()
    var job: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener(FinishClickListener(this))
        binding.recyclerView.adapter = adapter
        // Cancels any earlier load before starting another; on a fresh instance job is still null
        // and this does nothing.
        job?.cancel()
        job = lifecycleScope.launch(AppDispatchers.INTERNET) { DownloadPathLoader(this@DownloadPathActivity).load() }
    }
}
