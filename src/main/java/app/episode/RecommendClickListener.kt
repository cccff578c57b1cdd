/*
 * One click listener serves several controls on the recommend screen, and type picks the action.
 * Types 0 and 1 open search scoped to the current channel's category, and type 1 also fills in the
 * hot keyword; with no current channel, nothing happens. Type 2 opens history and any other type
 * opens favorites, but only for a logged-in user. Otherwise the host MainActivity is asked to
 * ensure login.
 */
package app.episode

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.search.nav.ActionToSearchArgs
import app.store.SessionStore
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.RecommendFragment
import config.SearchConfig

class RecommendClickListener(
    private val fragment: RecommendFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val channel = fragment.recommendViewModel.currentChannel
                channel?.let {
                    // Passing null as the first argument opens search with no keyword, unlike type
                    // 1.
                    fragment.findNavController().navigate(
                        ActionToSearchArgs(
                            null,
                            "HOME_RECOMMEND",
                            it.catId
                        )
                    )
                }
            }

            1 -> {
                val channel = fragment.recommendViewModel.currentChannel
                channel?.let {
                    fragment.findNavController().navigate(
                        ActionToSearchArgs(
                            SearchConfig.hotKeyword.value,
                            "HOME_RECOMMEND",
                            it.catId
                        )
                    )
                }
            }

            2 -> {
                // If the host activity isn't a MainActivity, the safe cast below makes a
                // logged-out tap do nothing.
                if (SessionStore.instance.isLoggedIn()) {
                    fragment.findNavController()
                        .navigate(ActionOnlyNavDirections(R.id.action_to_history))
                } else {
                    (fragment.requireActivity() as? MainActivity)?.ensureLoggedIn()
                }
            }

            else -> {
                if (SessionStore.instance.isLoggedIn()) {
                    fragment.findNavController()
                        .navigate(ActionOnlyNavDirections(R.id.action_to_favorite))
                } else {
                    (fragment.requireActivity() as? MainActivity)?.ensureLoggedIn()
                }
            }
        }
    }
}
