/*
 * Screen with two action buttons and a back button. Both actions share FeedbackClickListener and
 * are told apart by index 0 or 1. The view model is created lazily by viewModels on first access.
 */
package com.selrevik.video.activity

import android.os.Bundle

import androidx.activity.viewModels

import com.selrevik.video.FSBaseActivity
import com.selrevik.video.databinding.ActivityFeedbackBinding
import com.selrevik.video.viewmodel.FeedbackViewModel

import listeners.FeedbackBackClickListener
import app.listeners.FeedbackClickListener

class FeedbackActivity : FSBaseActivity() {

    val binding by lazy { bindContentView<ActivityFeedbackBinding>(2114781214) }
    val viewModel by viewModels<FeedbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnPrimary.setOnClickListener(FeedbackClickListener(this, 0))
        binding.btnSecondary.setOnClickListener(FeedbackClickListener(this, 1))
        binding.ivBack.setOnClickListener(FeedbackBackClickListener.INSTANCE)
    }
}
