/*
 * Click listener for the user screen. Kind 0 navigates up and kind 1 goes to login. Kinds 2 and 3
 * open followers and following, and any other kind opens medals, each for the fragment's userId.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.search.nav.FollowersDirections
import app.search.nav.FollowingDirections
import app.search.nav.MedalDirections
import com.selrevik.video.R
import com.selrevik.video.fragment.UserFragment

class UserClickListener(
    private val fragment: UserFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.findNavController().navigateUp()

            1 -> {
                // Outside the home holder, kind 1 does nothing.
                if (fragment.isInHomeHolder()) {
                    fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_global_LoginFragment))
                }
            }

            2 -> fragment.findNavController().navigate(FollowersDirections(fragment.userId))

            3 -> fragment.findNavController().navigate(FollowingDirections(fragment.userId))

            else -> fragment.findNavController().navigate(MedalDirections(fragment.userId))
        }
    }
}
