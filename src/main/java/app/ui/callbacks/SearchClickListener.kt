/*
 * Routes clicks on the search screen by kind. Kind 0 goes back and kind 1 clears the query. Kind 2
 * runs a search marked as input, and kind 3 wipes the history. Any other kind leaves history edit
 * mode. Kinds 0 and 2 hide the keyboard before navigating or searching.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import app.store.SearchHistoryStore
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.statistics.SearchSource
import com.selrevik.video.viewmodel.SearchViewModel
import util.KeyboardUtils

class SearchClickListener(private val fragment: SearchFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                KeyboardUtils.hideSoftInput(fragment.requireActivity())
                this.fragment.findNavController().navigateUp()
            }
            1 -> {
                (this.fragment.viewModel as SearchViewModel).queryHolder.set(null)
                this.fragment.binding.layoutSearch.edtSearch.setText("")
            }
            2 -> {
                KeyboardUtils.hideSoftInputFrom(this.fragment.requireActivity(), this.fragment.binding.layoutSearch.edtSearch)
                this.fragment.doSearch(SearchSource.INPUT)
            }
            3 -> {
                // History is cleared both in memory and in the store entry under its key, and then
                // observeSearchResults runs again to re-sync the screen.
                SearchHistoryStore.history.clear()
                SearchHistoryStore.store.remove("resource-search-history")
                this.fragment.observeSearchResults()
            }
            else -> {
                // The binding flag and the adapter flag are reset together, and
                // notifyDataSetChanged redraws every row for the non-editing mode.
                this.fragment.binding.setIsEditing(false)
                this.fragment.historyAdapter.isEditing = false
                this.fragment.historyAdapter.notifyDataSetChanged()
            }
        }
    }
}
