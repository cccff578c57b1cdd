/*
 * Routes MainActivity's bottom-bar and keyboard events through one class. Select and reselect go
 * to a MainNavigationListener owned by each instance, and keyboard changes toggle the bottom bar.
 */
package app.listeners

import android.view.MenuItem
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.selrevik.video.activity.MainActivity
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * MainActivity's listeners by kind: 0 bottom-bar select and 1 reselect (MainNavigationListener),
 * 2 the soft keyboard, which hides the bottom bar while it is open.
 */
internal class MainListener(private val activity: MainActivity, private val kind: Int) :
    BottomNavigationView.OnNavigationItemSelectedListener,
    NavigationBarView.OnItemReselectedListener,
    KeyboardVisibilityEventListener {

    /**
     * Made eagerly for every instance, including one used only for keyboard events.
     */
    private val navigation = MainNavigationListener(activity)

    /**
     * The delegate's result decides whether the bar marks the tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = navigation.onNavigationItemSelected(item)

    override fun onNavigationItemReselected(item: MenuItem) = navigation.onNavigationItemReselected(item)

    override fun onVisibilityChanged(isOpen: Boolean) {
        // isVisible switches between VISIBLE and GONE, so the bar gives up its space while the
        // keyboard is open.
        activity.binding.bottomNav.isVisible = !isOpen
    }
}
