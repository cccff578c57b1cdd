/*
 * Sets tab titles for a TabLayoutMediator. Both kinds label tabs from the same one-entry list that
 * holds the showcase title.
 */
package app.ui.callbacks

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.R
import com.selrevik.video.fragment.UserFragment

class UserTabConfigurator(
    private val fragment: UserFragment,
    private val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // The position indexes the list directly, so it must be 0.
            0 -> tab.text = listOf(fragment.getString(R.string.user_tab_showcase))[position]

            else -> tab.text = listOf(fragment.getString(R.string.user_tab_showcase))[position]
        }
    }
}
