/*
 * No-argument callback that passes all of the adapter's current series to the fragment's
 * removeSeries.
 */
package app.ui.callbacks

import com.selrevik.video.fragment.SeriesDownloadFragment

class SeriesDataSubmit(private val owner: SeriesDownloadFragment) : () -> Unit {
    override fun invoke() {
        val fragment = owner
        val series = fragment.adapter.data
        fragment.removeSeries(series)
    }
}
