/*
 * Switches the user screen's title bar between two looks as the toolbar collapses and expands.
 * Collapsed gives a solid background, shows the collapsed title and starts the fragment's
 * translation animator. Expanded makes the background transparent, cancels the animator if it is
 * running and hides the title.
 */
package app.ui.callbacks

import android.graphics.Color
import android.view.View
import com.selrevik.video.R
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.wigets.NestedCollapsingToolbarLayout

class UserToolbarCollapseListener(
    private val fragment: UserFragment
) : NestedCollapsingToolbarLayout.OnCollapsedListener {
    
    override fun onCollapsedChanged(
        nestCollapsingToolbarLayout: NestedCollapsingToolbarLayout,
        isCollapsed: Boolean
    ) {
        if (isCollapsed) {
            // 折叠状态：设置标题栏背景色
            fragment.binding.titleBar.setBackgroundColor(
                fragment.resources.getColor(R.color.search_back)
            )
            fragment.binding.collapsedTitle.visibility = View.VISIBLE
            fragment.translationAnimator.start()
        } else {
            // 展开状态：重置标题栏
            fragment.binding.titleBar.setBackgroundColor(Color.TRANSPARENT)

            // 停止动画并重置视图
            if (fragment.translationAnimator.isRunning) fragment.translationAnimator.cancel()
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            fragment.binding.collapsedTitle.visibility = View.INVISIBLE
        }
    }
}
