/*
 * Opens the video for a clicked series on the filter screen. The current filter condition is
 * copied as string extras onto a FILTER page record, which is passed along with the open request.
 */
package app.ui.callbacks

import androidx.core.os.bundleOf
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey

class FilterSeriesClickHandler(
    private val fragment: FilterFragment
) : (Series) -> Unit {
    override fun invoke(series: Series) {
        val activity = fragment.requireActivity() as MainActivity
        val showIdCode = series.showIdCode
        val page = Page(PageKey.FILTER, bundleOf())
        // Current filter condition, attached to the page for statistics
        val map = HashMap<String, String?>()
        val condition = fragment.viewModel.conditionLiveData.value
        // With no condition set, no filter keys are added, and the page goes out with whatever
        // attachment Page already holds.
        if (condition != null) {
            map["filter_channelId"] = condition.channelId.toString()
            map["filter_langId"] = condition.langId.toString()
            map["filter_regionId"] = condition.regionId.toString()
            map["filter_typeId"] = condition.typeId.toString()
            map["filter_yearRang"] = condition.yearRang
            map["filter_sort"] = condition.sort.toString()
        }
        for ((key, value) in map) {
            // This requires Page to expose a non-null attachment. Values are stored as text, so a
            // channelId of 3 becomes "3".
            page.attachment!!.putString(key, value)
        }
        activity.openVideo(showIdCode, page = page)
    }
}
