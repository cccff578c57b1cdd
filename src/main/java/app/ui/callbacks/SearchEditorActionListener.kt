/*
 * Handles the keyboard's action key in the search field. Only actionId 3
 * (EditorInfo.IME_ACTION_SEARCH) while the fragment is resumed is consumed: the keyboard is
 * hidden, a search is run as input, and true is returned. Any other action, or a non-resumed
 * fragment, returns false so default handling proceeds.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.widget.TextView
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.statistics.SearchSource
import util.KeyboardUtils

class SearchEditorActionListener(val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
         return if (actionId != 3 || !fragment.isResumed) {
            false
        } else {
            KeyboardUtils.hideSoftInputFrom(fragment.requireActivity(), fragment.binding.layoutSearch.edtSearch)
            fragment.doSearch(SearchSource.INPUT)
            true
        }
    }
}
