/*
 * Observes one of several values on the search screen, with kind choosing how the value is cast
 * and used. Kind 0 refreshes the fragment only when an Int equals one fixed value. Kind 1 sets the
 * field's hint, and kind 2 feeds hot words to hotAdapter. Any other kind feeds history strings to
 * historyAdapter.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.fragment.SearchFragment

class SearchObserver(private val fragment: SearchFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(kind) {
            0 -> (t as Int?)?.let{
                if(it == 2114585299) {
                    this.fragment.refresh()
                }
            }
            // Unlike kinds 0 and 3, this uses plain let, so a null value still reaches the else
            // branch and becomes the hint.
            1 -> (t as String?).let {
                // When catId is 2, the actor hint from resources always wins over the observed
                // value.
                if (this.fragment.catId == 2) {
                    this.fragment.binding.layoutSearch.edtSearch.hint = this.fragment.getString(R.string.search_by_actor)
                } else {
                    this.fragment.binding.layoutSearch.edtSearch.hint = it
                }
            }
            2 -> (t as List<SearchHotWord>?).let {
                // A null list is passed through to submitList too, and a full redraw follows.
                this.fragment.hotAdapter.submitList(it)
                this.fragment.hotAdapter.notifyDataSetChanged()
            }
            else -> (t as List<String>?)?.let {
                // The empty flag is set before the list is submitted; a null list skips the whole
                // branch.
                this.fragment.binding.setIsHistoryEmpty(it.isEmpty())
                this.fragment.historyAdapter.submitList(it)
                this.fragment.historyAdapter.notifyDataSetChanged()
            }
        }
    }
}
