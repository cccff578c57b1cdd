/*
 * Chooses, from the home view model's state, between switching tabs and playing a MotionLayout
 * transition for a given min value. Nothing happens unless the comment panel is shown. States
 * whose ordinal is neither 0 nor 2 are ignored.
 */
package app.listeners

import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.viewmodel.home.HomeSourceState

internal fun MainActivity.onHomeTransition(min: Int) {
    if (!commentViewModel.isCommentShown) return
    when (homeViewModel.state.ordinal) {
        0 -> {
            // A min of 5 switches tabs instead of animating; the ordinal-2 branch also passes 0.
            if (min == 5) setTab(true)
            else {
                // Animates only when the state is Unset: min 3 ends at show_main, and any other
                // value ends at show_origin.
                if (homeViewModel.state == HomeSourceState.Unset) {
                    binding.motionLayout.setTransition(R.id.anim_show_main)
                    binding.motionLayout.transitionToState(
                        if (min == 3) {
                            R.id.show_main
                        } else {
                            R.id.show_origin
                        }
                    )
                }
            }
        }

        2 -> {
            if (min == 5) {
                setTab(true, 0)
            } else {
                // The Minibar case follows the same pattern: min 3 ends at show_minibar, and other
                // values end at show_from_minibar.
                if (homeViewModel.state == HomeSourceState.Minibar) {
                    binding.motionLayout.setTransition(R.id.anim_show_minibar)
                    binding.motionLayout.transitionToState(
                        if (min == 3) {
                            R.id.show_minibar
                        } else {
                            R.id.show_from_minibar
                        }
                    )
                }
            }
        }

        else -> Unit
    }
}
