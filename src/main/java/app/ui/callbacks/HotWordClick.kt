/*
 * Puts a tapped hot word's keyword into the search box and then runs a search tagged HOT; a word
 * with a null keyword is ignored.
 */
package app.ui.callbacks

import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.statistics.SearchSource

class HotWordClick(private val owner: SearchFragment) : (SearchHotWord) -> Unit {
    override fun invoke(item: SearchHotWord) {
        val hotWord = item
        val keyword = hotWord.keyword ?: return
        val binding = SearchFragment.bindingOf(owner)
        binding.layoutSearch.edtSearch.setText(keyword)
        owner.doSearch(SearchSource.HOT)
    }
}
