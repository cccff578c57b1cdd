/*
 * Adds to FSBaseFragment an orientation rule driven by the activity-scoped HomeViewModel status, a
 * main-thread handler, and access to the activity-scoped CommentViewModel. Once the view exists, a
 * collector runs while the view lifecycle is at least STARTED. A Portrait status locks the
 * fragment to portrait, and a move away from Portrait unlocks it only while the comment panel is
 * visible. orientationState holds the last status seen, so the next emission can detect that move.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.home.HomeSourceState as HomeSourceStatus
import com.selrevik.video.viewmodel.home.HomeViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import display.OrientationHelper
import panel.BackPressHandler

abstract class HomeStatisticsBaseFragment<BindingT : ViewDataBinding>(
    @LayoutRes layoutId: Int,
    bind: (View) -> BindingT,
) : FSBaseFragment<BindingT>(
    layoutId,
    bind
),
    BackPressHandler {
    /**
     * Obtained through activityViewModels(), so every fragment in the same activity that asks for
     * HomeViewModel this way reads the same status.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Posts work to the main thread, e.g. results of background queries; what comes due after the
     * view is gone (the page was left meanwhile) is dropped, as it would bind to no view.
     */
    val handler: android.os.Handler by lazy {
        object : android.os.Handler(android.os.Looper.getMainLooper()) {
            /**
             * Posted Runnables also pass through dispatchMessage, so they are dropped in the same
             * way while view is null.
             */
            override fun dispatchMessage(msg: android.os.Message) { if (view != null) super.dispatchMessage(msg) }
        }
    }

    //评论浮窗ViewModel
    val commentViewModel: CommentViewModel by activityViewModels()

    /**
     * Held on the fragment rather than the view, so it survives view recreation and collector
     * restarts; starting at Unset means the first emission can never count as leaving Portrait.
     */
    var orientationState: HomeSourceStatus? = HomeSourceStatus.Unset
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED, and a fresh collect
            // starts when it returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    homeViewModel.status.collect {
                        if (it == HomeSourceStatus.Portrait) {
                            OrientationHelper.lockPortrait(this@HomeStatisticsBaseFragment)
                        } else {
                            // Example: Portrait followed by any other status unlocks orientation
                            // if the panel is visible; the same sequence with the panel hidden
                            // leaves the portrait lock in place.
                            if (orientationState == HomeSourceStatus.Portrait && isCommentPanelVisible) {
                                //从竖屏切出且评论面板可见
                                OrientationHelper.unlockOrientation(this@HomeStatisticsBaseFragment)
                            }
                        }
                        orientationState = it
                    }
                }
            }
        }
    }

    /**
     * Returns true whatever the default handling did.
     */
    override fun handleBackPressed(): Boolean {
        super<BackPressHandler>.onBackPressed()
        return true
    }

    /**
     * commentsEnabled is checked first, so panelState is not read when it is false; the panel
     * counts as visible only at the value 5.
     */
    override val isCommentPanelVisible: Boolean
        get() = commentsEnabled && commentViewModel.panelState.value == 5
}
