package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.R
import com.selrevik.video.databinding.FragmentHomeHolderBinding

/**
 * One bottom tab of the home screen: a navigation host over the home graph, starting at the
 * tab's own destination. The activity hears of destination changes inside it.
 */
class HomeHolderPage : FSBaseFragment<FragmentHomeHolderBinding>(
    R.layout.fragment_home_holder, FragmentHomeHolderBinding::bind
) {
    private val host: NavHostFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as? NavHostFragment else null

    fun navController(): NavController? = host?.navController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.id = R.id.child_nav_host_fragment
        val host = host ?: NavHostFragment().also {
            childFragmentManager.beginTransaction()
                .replace(R.id.child_nav_host_fragment, it)
                .setPrimaryNavigationFragment(it)
                .commitNow()
        }
        val controller = host.navController
        // A graph set as an object is not restored with the host, so it is set on every new view.
        if (runCatching { controller.graph }.isFailure) {
            val args = requireArguments()
            val graph = controller.navInflater.inflate(args.getInt(ARG_GRAPH_ID))
            graph.startDestination = args.getInt(ARG_START_DESTINATION_ID)
            controller.graph = graph
        }
        val listener = requireActivity()
        if (listener is NavController.OnDestinationChangedListener) {
            controller.addOnDestinationChangedListener(listener)
        }
    }

    override fun onDestroyView() {
        val listener = requireActivity()
        if (listener is NavController.OnDestinationChangedListener) {
            navController()?.removeOnDestinationChangedListener(listener)
        }
        super.onDestroyView()
    }

    companion object {
        private const val ARG_GRAPH_ID = "nav_graph_id"
        private const val ARG_START_DESTINATION_ID = "start_destination_id"

        @JvmStatic
        fun newInstance(navGraphId: Int, startDestinationId: Int): HomeHolderPage = HomeHolderPage().apply {
            arguments = bundleOf(ARG_GRAPH_ID to navGraphId, ARG_START_DESTINATION_ID to startDestinationId)
        }
    }
}
