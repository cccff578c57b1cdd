/*
 * Supplies one ViewPager2 page per entry in groups, each an EpSelectFragment that gets its page
 * index and episode list as arguments.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Episode

class EpSelectAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    val groups: MutableList<ArrayList<Episode>> = ArrayList()

    override fun getItemCount() = groups.size

    override fun createFragment(position: Int): Fragment {
        val list = groups[position]
        val fragment: Fragment =
            EpSelectFragment()
        val bundle = Bundle()
        // The "group" and "list" keys match what the page fragments read in onCreate.
        bundle.putInt("group", position)
        bundle.putParcelableArrayList("list", list)
        fragment.arguments = bundle
        return fragment
    }

}
