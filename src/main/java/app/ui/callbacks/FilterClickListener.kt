/*
 * Click listener for the filter screen. Kind 0 navigates up, and any other kind opens search with
 * the "FILTER" source and the fragment's current page index.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import app.search.nav.ActionToSearchArgs
import com.selrevik.video.fragment.FilterFragment

class FilterClickListener(
    private val fragment: FilterFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.findNavController().navigateUp()

            else -> {
                fragment.findNavController().navigate(ActionToSearchArgs(null, "FILTER", fragment.pageIndex))
            }
        }
    }
}
