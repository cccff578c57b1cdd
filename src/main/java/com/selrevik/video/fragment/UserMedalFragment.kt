/*
 * Lists medals through the shared refresh-list base, resolving the ProfileViewModel through vm. A
 * tap asks the view model to activate the medal. While the view exists, it forwards each value of
 * medalActivationCount into medalRefreshSignal.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.selrevik.video.FSRefreshListSimpleFragment
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.FragmentUserMedalBinding
import com.selrevik.video.view.adapter.UserMedalAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import common.vm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import viewmodel.home.tasks.activateMedalCoroutine

/**
 * The medals (MedalDirections' destination), paged in from the activity's
 * ProfileViewModel.medalFlow. A tap lights the medal up, and each medal lit up reloads the list.
 */
class UserMedalFragment : FSRefreshListSimpleFragment<Medal, UserMedalAdapter.ViewHolder, UserMedalAdapter, FragmentUserMedalBinding, ProfileViewModel>(
    R.layout.fragment_user_medal,
    FragmentUserMedalBinding::bind,
    { fragment, _, withExtras, factoryProducer -> vm<ProfileViewModel>(fragment, { true }, withExtras, factoryProducer) },
) {
    override fun createAdapter(): UserMedalAdapter = UserMedalAdapter().apply {
        // The next level is requested, so a medal at level 2 asks for 3. The call runs in
        // viewModelScope and goes on if the view is destroyed.
        onMedalClick = { medal ->
            viewModel.viewModelScope.launch { viewModel.activateMedalCoroutine(medal.id, medal.level + 1) }
        }
    }

    override val pagingData: Flow<PagingData<Medal>> get() = viewModel.medalFlow

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's scope without repeatOnLifecycle, so forwarding goes on while
            // the view is stopped and ends when it is destroyed.
            viewModel.medalActivationCount.collect { viewModel.medalRefreshSignal.value = it }
        }
    }
}
