/*
 * Deferred action that asks the download fragment to remove the given series when it is invoked.
 */
package app.ui.callbacks

import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.SeriesDownloadFragment

class SeriesDownloadAction(
    private val fragment: SeriesDownloadFragment,
    private val ids: ArrayList<Series>
) : () -> Unit {
    override fun invoke() {
        fragment.removeSeries(ids)
    }
}
