/*
 * Configures a sheet fragment's bottom-sheet behavior once, on the first global layout after the
 * listener is registered. If the fragment's dialog is not a BottomSheetDialog, it does nothing.
 * Otherwise it copies the state from the fragment's g field and draggability from its f field. It
 * also sets the peek height to zero and adds a callback that dismisses the fragment when the sheet
 * collapses.
 */
package app.sheet

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.maxkeppeler.sheets.core.SheetFragment

class SheetLayoutListener(private val rootView: View, private val fragment: SheetFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first so later layout passes do not add a second state
        // callback.
        this.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (this.fragment.dialog as? BottomSheetDialog)?.let { dialog ->
            val bottomSheetBehavior = dialog.behavior
            bottomSheetBehavior.state = this.fragment.g
            bottomSheetBehavior.isDraggable = this.fragment.f
            // With a peek height of zero, a collapsed sheet shows nothing, which is why collapsing
            // is treated as dismissal below.
            bottomSheetBehavior.peekHeight = 0
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, i: Int) {
                    // a collapsed sheet is closed
                    if (i == 4) {
                        this@SheetLayoutListener.fragment.dismiss()
                    }
                }

                // Slide progress is ignored; only state changes matter.
                override fun onSlide(bottomSheet: View, f: Float) {

                }
            })
        }
    }
}
