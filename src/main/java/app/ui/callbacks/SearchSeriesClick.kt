/*
 * Opens a tapped search result in MainActivity with a SEARCH page whose bundle records the current
 * query and page number as strings.
 */
package app.ui.callbacks

import androidx.core.os.bundleOf
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.viewmodel.SearchViewModel

class SearchSeriesClick(private val owner: SearchFragment) : (Series) -> Unit {
    override fun invoke(series: Series) {
        val activity = owner.requireActivity() as MainActivity
        val showIdCode = series.showIdCode
        val page = Page(PageKey.SEARCH, bundleOf())
        // The !! holds because attachment is the bundle passed just above; a null query is stored
        // as an empty string.
        page.attachment!!.putString("search_keyword", (owner.viewModel as SearchViewModel).queryHolder.get().orEmpty())
        page.attachment!!.putString("search_cat", (owner.viewModel as SearchViewModel).pageNumber.value.toString())
        activity.openVideo(showIdCode, page = page)
    }
}
