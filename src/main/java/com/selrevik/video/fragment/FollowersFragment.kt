package com.selrevik.video.fragment

import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemSelectListener
import app.search.nav.GlobalUserDirections
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.FragmentSwipeListWithTopbarBinding
import com.selrevik.video.view.adapter.FollowersAdapter
import com.selrevik.video.viewmodel.FollowersViewModel
import common.vm
import kotlinx.coroutines.flow.Flow

/**
 * A user's followers (FollowersDirections' destination), or, with the "following" argument of
 * FollowingDirections' destination, the users they follow; the "user_id" argument names the user.
 * A row opens that user's page.
 */
class FollowersFragment : FSRefreshListSimpleFragment<User, RecyclerView.ViewHolder, FollowersAdapter, FragmentSwipeListWithTopbarBinding, FollowersViewModel>(
    R.layout.fragment_swipe_list_with_topbar,
    FragmentSwipeListWithTopbarBinding::bind,
    ::vm,
) {
    override fun createAdapter(): FollowersAdapter = FollowersAdapter().apply {
        setOnItemClick(object : ItemSelectListener<User> {
            override fun onItemSelected(item: User, position: Int) {
                findNavController().navigate(GlobalUserDirections(item.userId))
            }
        })
    }

    override val pagingData: Flow<PagingData<User>>
        get() = if (arguments?.getBoolean("following") == true) viewModel.following else viewModel.followers
}
