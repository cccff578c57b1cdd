/*
 * Sets up a two-page ViewPager2 whose pages are created by a FragmentStateAdapter owned by this
 * fragment. It links the pager to the tab row through TabLayoutMediator and moves to the page
 * named by the activity-scoped selectTab.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.callbacks.FragmentCallbacks
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.databinding.FragmentEpisodeDetailBinding
import com.selrevik.video.viewmodel.CommentViewModel

/**
 * The player's detail page: a pager of the introduction (page 0, tag "f0") and the comments
 * (page 1); its tab titles come from FragmentCallbacks (type 3). MainActivity picks the page
 * through CommentViewModel.selectTab.
 */
class PlayerDetailFragment : FSBaseFragment<FragmentEpisodeDetailBinding>(
    R.layout.fragment_episode_detail, FragmentEpisodeDetailBinding::bind
) {
    private val commentViewModel: CommentViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // The count must stay 2 to match createFragment, which gives the comments page for
            // every position except 0.
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) EpisodeIntroduction() else EpisodeComment()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager, FragmentCallbacks(this)).attach()
        // Values outside 0..1 are ignored. Passing false jumps without the scroll animation, and
        // the last value is applied again to each new view.
        commentViewModel.selectTab.observe(viewLifecycleOwner) { tab ->
            if (tab in 0..1) binding.viewPager.setCurrentItem(tab, false)
        }
    }
}
