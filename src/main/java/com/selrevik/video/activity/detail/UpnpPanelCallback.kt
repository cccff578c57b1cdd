/*
 * Dismisses the UPnP panel dialog when the user drags its bottom sheet fully hidden, then puts the
 * sheet back in the collapsed state.
 */
package com.selrevik.video.activity.detail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class UpnpPanelCallback(private val dialog: UpnpPanelDialog, private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
            // Reset after dismissing so the behavior is not left in the hidden state if this
            // dialog is shown again.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Slide progress is ignored; only the final hidden state matters.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
