/*
 * Installed by UpnpSearchDialog on its sheet behavior. When the sheet is dragged fully hidden, it
 * calls the dialog's dismiss, which also drops the device-list observer, and then collapses the
 * sheet again.
 */
package com.selrevik.video.activity.detail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class UpnpSearchCallback(private val dialog: UpnpSearchDialog, private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, bottomSheetState: Int) {
        if (bottomSheetState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
            // Without this reset the behavior would stay hidden for the next show.
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
