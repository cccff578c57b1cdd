/*
 * A ViewPager2 adapter with one page per group of episodes, each page an EpDownloadFragment.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Episode

class EpDownloadAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Each entry is one page. The page count and each page's list come from this collection.
     */
    val episodeGroups = mutableListOf<ArrayList<Episode?>>()

    override fun createFragment(position: Int): Fragment {
        val list = episodeGroups[position]
        val fragment = EpDownloadFragment()
        val bundle = Bundle()
        // The fragment receives its group index under "group" and that group's episodes under
        // "list".
        bundle.putInt("group", position)
        bundle.putParcelableArrayList("list", list)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return episodeGroups.size
    }
}
