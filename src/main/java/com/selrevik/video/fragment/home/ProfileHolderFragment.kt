/*
 * Uses the same layout and listener handling as MainFragment: when the activity implements
 * NavController.OnDestinationChangedListener, it is attached to the child NavHostFragment's
 * NavController once the view is created. It is detached again when the view is destroyed, so the
 * registration lasts exactly as long as the view.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.databinding.FragmentProfileHolderBinding

class ProfileHolderFragment: FSBaseFragment<FragmentProfileHolderBinding>(R.layout.fragment_profile_holder, FragmentProfileHolderBinding::bind) {

  /**
   * A getter, so every use repeats the lookup, and the cast throws when the child host is missing.
   */
  private val navController get() = (childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment).navController

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val activity = requireActivity()
    if (activity is NavController.OnDestinationChangedListener) {
      navController.addOnDestinationChangedListener(activity)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Checking the same activity in the same way as in onViewCreated keeps each add paired with
    // one remove.
    val activity = requireActivity()
    if (activity is NavController.OnDestinationChangedListener) {
      navController.removeOnDestinationChangedListener(activity)
    }
  }
}
