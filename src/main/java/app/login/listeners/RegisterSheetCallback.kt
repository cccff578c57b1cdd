/*
 * Closes the register dialog as soon as its sheet reaches STATE_HIDDEN, then sets the behavior
 * back to STATE_COLLAPSED so it is not left hidden; slide offsets are ignored.
 */
package app.login.listeners

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog

internal class RegisterSheetCallback(
    private val dialog: EmailRegisterSheetDialog,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(
        bottomSheet: View,
        newState: Int,
    ) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.run {
                dismiss()
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    ) = Unit
}
