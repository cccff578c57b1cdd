/*
 * Handles bottom navigation for MainActivity. A selection maps the menu id to a tab through
 * MainActivity.TAB_IDS, stores it as the home view model's page and moves the view pager. A
 * reselection either scrolls home back to the top or, on a quick second tap, pushes the current
 * graph's category index into the view model. The activity's shouldRestorePlayer and launchTime
 * fields carry the double-tap state from one call to the next.
 */
package app.listeners

import android.os.SystemClock
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity

internal class MainNavigationListener(private val activity: MainActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener,
    NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val mainActivity = activity
        when (item.itemId) {
            R.id.navigation_cataLogs -> {
                mainActivity.shouldRestorePlayer = false
            }
            R.id.navigation_home -> {
                mainActivity.homeViewModel.setScrollPosition(0)
            }
        }
        // indexOf gives -1 for a menu id missing from TAB_IDS, so such an item changes no page but
        // is still reported as selected.
        val tabIndex = MainActivity.TAB_IDS.indexOf(item.itemId)
        if (tabIndex >= 0) {
            mainActivity.homeViewModel.mutablePage.value = tabIndex
            val pager = mainActivity.binding.viewPager
            // Only animate the page change between neighbouring tabs
            pager.setCurrentItem(tabIndex, Math.abs(pager.currentItem - tabIndex) <= 1)
        }
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val mainActivity = activity
        if (item.itemId == R.id.navigation_home) {
            mainActivity.homeViewModel.setScrollPosition(0)
        } else {
            // Example: reselects at 1000 and 1200 ms give 200, which is within 250 while the flag
            // is set, so the else branch runs and clears the flag; a third tap at 1300 then finds
            // the flag cleared and starts timing anew.
            val now = SystemClock.elapsedRealtime()
            // A second reselect within 250 ms counts as a double tap
            if (!mainActivity.shouldRestorePlayer || now - mainActivity.launchTime > 250L) {
                mainActivity.shouldRestorePlayer = true
                mainActivity.launchTime = now
            } else {
                val graph = mainActivity.currentNavController?.graph
                val index = graph?.let { mainActivity.destinationGraphIds[it.hashCode()] }
                if (index != null) {
                    // Writes the looked-up index and then 0 straight after, so the stored value
                    // always ends at 0.
                    mainActivity.homeViewModel.mutableCategoryIndex.value = index
                    mainActivity.homeViewModel.mutableCategoryIndex.value = 0
                }
                mainActivity.shouldRestorePlayer = false
            }
        }
    }
}
