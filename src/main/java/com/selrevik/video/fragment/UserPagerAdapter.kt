/*
 * Feeds the profile pager exactly one page: a new UserStory that gets the owner's userId under
 * "user_id".
 */
package com.selrevik.video.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class UserPagerAdapter(private val owner: UserFragment, manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Built on demand, whenever the adapter needs this page created.
        return UserStory().apply { arguments = bundleOf("user_id" to owner.userId) }
    }

    override fun getItemCount() = 1
}
