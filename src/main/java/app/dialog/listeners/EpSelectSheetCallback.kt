/*
 * Keeps an EpSelectDialog's bottom margin in step with its bottom sheet, using videoHeight as the
 * full margin.
 */
package app.dialog.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.view.dialog.EpSelectDialog

class EpSelectSheetCallback(val dialog: EpSelectDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) { if (newState == BottomSheetBehavior.STATE_HIDDEN) EpSelectDialog.applyBottomMargin(dialog, dialog.videoHeight) }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Offset 0.5 with a videoHeight of 600 gives 300, clamped to 0..videoHeight. An offset of
        // 0 or less uses the full height.
        if (slideOffset > 0f) EpSelectDialog.applyBottomMargin(dialog, ((1f - slideOffset) * dialog.videoHeight).toInt().coerceAtMost(dialog.videoHeight).coerceAtLeast(0))
        else EpSelectDialog.applyBottomMargin(dialog, dialog.videoHeight)
    }
}
