/*
 * Shows the toolbar title and avatar once the app bar has collapsed past the header and the part
 * of the user info below the toolbar, and hides them otherwise.
 */
package app.ui.callbacks

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.selrevik.video.databinding.FragmentUserBinding
import com.selrevik.video.fragment.UserFragment

class UserOffsetListener(private val fragment: UserFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val binding: FragmentUserBinding = fragment.binding
        // The offset is zero or negative while collapsing. With a 300 header, 200 info and 100
        // toolbar, the switch happens at offset -400 or lower.
        if (binding.userHeader.height + (binding.userInfo.height - binding.toolbar.height) + verticalOffset <= 0) {
            binding.toolbarTitle.visibility = View.VISIBLE
            binding.toolbarAvatar.visibility = View.VISIBLE
        } else {
            binding.toolbarTitle.visibility = View.GONE
            binding.toolbarAvatar.visibility = View.GONE
        }
    }
}
