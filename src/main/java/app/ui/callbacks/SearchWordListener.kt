/*
 * Marks the search binding as having input for every word and always returns true.
 */
package app.ui.callbacks

import com.selrevik.video.fragment.SearchFragment

class SearchWordListener(private val owner: SearchFragment) : (String) -> Boolean {
    override fun invoke(word: String): Boolean {
        SearchFragment.bindingOf(owner).setHasInput(true)
        return true
    }
}
