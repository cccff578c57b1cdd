/*
 * Base list fragment that locks the screen to portrait whenever the activity-shared home status
 * becomes Portrait, and unlocks it only when the status leaves Portrait while the comment panel is
 * visible. Each emitted status is compared with the previous one, kept in orientation, so a move
 * away from Portrait can be detected. Back presses run BackPressHandler's default step.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.home.HomeSourceState
import com.selrevik.video.viewmodel.home.HomeViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import display.OrientationHelper
import panel.BackPressHandler

abstract class HomeStatisticsListFragment<
        T : Parcelable,
        VH : RecyclerView.ViewHolder,
        P : BasePagingAdapter<T, VH>,
        BindingT : ViewDataBinding,
        VM : ViewModel>(
    layoutRes: Int,
    bind: (View) -> BindingT,
    vm: (Fragment, () -> Boolean, () -> Boolean, () -> ViewModelProvider.Factory) -> Lazy<VM>
) : FSRefreshListSimpleFragment<T, VH, P, BindingT, VM>(layoutRes, bind, vm), BackPressHandler {

    /**
     * Scoped to the activity, so this fragment reads the same status instance as the activity's
     * other users of HomeViewModel.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    private val commentViewModel: CommentViewModel by activityViewModels()

    /**
     * Holds the previously seen status and is read before being overwritten at each emission.
     */
    var orientation: HomeSourceState = HomeSourceState.Unset

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val minState = Lifecycle.State.STARTED
        require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
            "minState must be between INITIALIZED and DESTROYED"
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled below that,
            // so statuses emitted while stopped are not handled then.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                launch {
                    homeViewModel.status.collectLatest {
                        if (it == HomeSourceState.Portrait) {
                            OrientationHelper.lockPortrait(this@HomeStatisticsListFragment)
                        } else if (orientation == HomeSourceState.Portrait && isCommentPanelVisible) {
                            OrientationHelper.unlockOrientation(this@HomeStatisticsListFragment)
                        }
                        // Must come after the check above, which needs the previous value.
                        orientation = it
                    }
                }
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        super<BackPressHandler>.onBackPressed()
        // Always reports the back press as consumed, whatever BackPressHandler's step does.
        return true
    }

    /**
     * Both conditions must hold: comments are enabled and the panel state equals 5.
     */
    override val isCommentPanelVisible: Boolean
        get() = commentsEnabled && commentViewModel.panelState.value == 5

}
