/*
 * Hosts a child NavHostFragment and, if the host activity implements
 * NavController.OnDestinationChangedListener, registers that activity on the child's NavController
 * in onViewCreated and removes it in onDestroyView. The activity is therefore notified of child
 * navigation only while this fragment's view exists.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.databinding.FragmentProfileHolderBinding

class MainFragment: FSBaseFragment<FragmentProfileHolderBinding>(R.layout.fragment_profile_holder, FragmentProfileHolderBinding::bind) {

  /**
   * Looked up again on each access; the cast throws if child_nav_host_fragment is not found or is
   * not a NavHostFragment.
   */
  private val navController get() = (childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment).navController

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val listener = requireActivity()
    if (listener is NavController.OnDestinationChangedListener) {
      navController.addOnDestinationChangedListener(listener)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()

    val listener = requireActivity()
    if (listener is NavController.OnDestinationChangedListener) {
      navController.removeOnDestinationChangedListener(listener)
    }
  }
}
