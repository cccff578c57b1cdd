/*
 * Repositions the message screen's input bar on every global layout. It pads the bar above the
 * keyboard or emoji panel, and shows or hides the avLayer view to match.
 */
package app.episode

import android.view.View
import android.view.ViewGroup
import com.selrevik.video.R
import com.selrevik.video.fragment.home.MessageFragment
import screen.ScreenUtil
import util.DensityUtil2

class MessageFragmentLayoutListener(
    val fragment: MessageFragment,
) : android.view.ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val fragment = fragment
        // With neither panel shown, the bar gets plain 4 dp padding and avLayer is hidden.
        // Otherwise pendingPosition 300 px gives bottom padding dpToPx(4) + 300.
        if (!fragment.keyboardShown && !fragment.emojiShown) {
            fragment.getBinding().contentLayout.setPadding(0, DensityUtil2.dpToPx(4), 0, DensityUtil2.dpToPx(4))
            fragment.activity?.findViewById<ViewGroup>(R.id.avLayer)?.visibility = View.GONE
            return
        }
        // Lift the input bar above the keyboard or emoji panel.
        fragment.getBinding().contentLayout.setPadding(
            0,
            DensityUtil2.dpToPx(4),
            0,
            DensityUtil2.dpToPx(4) + fragment.pendingPosition
        )
        val contentView = fragment.getContentView()
        // The content view's bottom is pinned to screen height minus bottom inset minus the bar's
        // height. A null content view is skipped.
        contentView?.setBottom(
            ScreenUtil.screenHeight() - fragment.getBottomInset() -
                fragment.getBinding().contentLayout.height
        )
        fragment.activity?.findViewById<ViewGroup>(R.id.avLayer)?.visibility = View.VISIBLE
    }
}
