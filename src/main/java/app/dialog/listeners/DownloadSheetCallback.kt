package app.dialog.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.view.dialog.EpDownloadDialog

class DownloadSheetCallback(val dialog: EpDownloadDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) { if (newState == BottomSheetBehavior.STATE_HIDDEN) EpDownloadDialog.setBottomMargin(dialog, dialog.barLift) }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The margin shrinks as the sheet rises: offset 0.25 with a lift of 800 gives 600.
        // Offset at or below 0 and the hidden state use the full lift.
        val lift = dialog.barLift
        if (slideOffset > 0f) EpDownloadDialog.setBottomMargin(dialog, ((1f - slideOffset) * lift).toInt().coerceAtMost(lift).coerceAtLeast(0))
        else EpDownloadDialog.setBottomMargin(dialog, lift)
    }
}
