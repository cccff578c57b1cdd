/*
 * One observer class serves four sources on the recommend screen, and type chooses how the untyped
 * value is read. Type 0 treats it as a channel id, type 1 as search-box hint text, and type 2 as a
 * menu id. Any other type treats it as a load result carrying the channel list. Each branch casts
 * t itself, so pairing an instance with the wrong source throws a ClassCastException.
 */
package app.episode

import androidx.lifecycle.Observer
import com.selrevik.video.R
import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.view.LoadState2
import result.ErrorState
import result.LoadingState
import result.SuccessState
import toast.ToastUtils

class RecommendObserver(
    private val fragment: RecommendFragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val newChannelId = t as Int?
                val currentChannelId = fragment.recommendViewModel.currentChannelId
                // Tabs are rebuilt when the id is null or differs from the stored one. For
                // example, with 3 stored, a new 5 rebuilds and a new 3 does not. The stored id is
                // then updated only for non-null values.
                if (newChannelId == null || currentChannelId != newChannelId) {
                    fragment.updateChannelTabs()
                }
                newChannelId?.let { fragment.recommendViewModel.currentChannelId = it }
            }

            1 -> {
                val hintText = t as String?
                fragment.recommendViewModel.currentChannel?.let {
                    // Category 2 always gets the fixed listener hint and ignores the posted text.
                    if (it.catId == 2) {
                        fragment.binding.searchBox.hint = fragment.getString(R.string.hint_listener_video)
                    } else {
                        fragment.binding.searchBox.hint = hintText
                    }
                }
            }

            2 -> {
                val menu = t as Int?
                if (menu != null  && menu == R.id.favorite_menu_recommend_detail) {
                    // Only the page currently on screen is refreshed, and only if it is a
                    // RecommendListFragment.
                    val currentPosition = fragment.binding.viewPager.currentItem
                    // ViewPager2 pages are tagged "f" followed by the item id
                    val fragmentStr = "f$currentPosition"
                    val favoriteFragment =
                        fragment.childFragmentManager.findFragmentByTag(fragmentStr)
                    (favoriteFragment as? RecommendListFragment)?.refreshData()
                }
            }

            else -> {
                when (t) {
                    is SuccessState<*> -> {
                        // channels is replaced with a new ArrayList copy of the response list, so
                        // later edits to it don't change the response.
                        fragment.channels?.clear()
                        fragment.channels =
                            ArrayList((t.data as ChannelListResponse).list)
                        fragment.updateChannelTabs()
                    }

                    is ErrorState<*> -> {
                        ToastUtils.showToast(t.message)
                        fragment.binding.setTopBarListener(LoadState2.ERROR)
                    }

                    is LoadingState<*> -> {
                        ToastUtils.showToastRes(R.string.loading)
                        fragment.binding.setTopBarListener(LoadState2.ERROR)
                    }
                }
            }
        }
    }
}
