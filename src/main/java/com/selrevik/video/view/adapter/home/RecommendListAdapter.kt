package com.selrevik.video.view.adapter.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.fragment.home.RecommendListFragment

/**
 * The home pager's pages: one recommend feed per channel of [mChannel]. Pages are kept by
 * position (tag "f" + position), so a page whose channel changed is retargeted by its host.
 */
class RecommendListAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val mChannel: MutableList<Channel> = ArrayList()

    override fun getItemCount(): Int = mChannel.size

    override fun createFragment(position: Int): Fragment = RecommendListFragment.newInstance(mChannel[position])

    /** The page at [position], if it has been made. */
    fun getFragment(position: Int): RecommendListFragment? =
        fragmentManager.findFragmentByTag("f$position") as? RecommendListFragment
}
