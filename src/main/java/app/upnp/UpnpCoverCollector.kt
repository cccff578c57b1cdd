package app.upnp

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import kotlinx.coroutines.awaitCancellation
import da.CurrentPlay
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.bean.parcel.Series
import image.ImageLoader

/**
 * Loads the cast cover for an UpnpControlLayout from its player view model's series data.
 */
object UpnpCoverCollector {

    suspend fun collect(control: UpnpControlLayout, activity: FragmentActivity) {
        // The observer is tied to the activity's lifecycle and is removed when this collection is
        // cancelled.
        val data = UpnpControlLayout.playerVmOf(control).seriesData
        val observer = CoverObserver(control)
        data.observe(activity, observer)
        try {
            awaitCancellation()
        } finally {
            data.removeObserver(observer)
        }
    }

    private class CoverObserver(private val control: UpnpControlLayout) : Observer<Series?> {
        override fun onChanged(series: Series?) {
            // Null emissions are skipped, and the cover keeps its last image.
            val s = series ?: return
            // The series currently being cast decides the cover, even when it has no image
            val current = CurrentPlay.series
            val cover = if (current == null) s.showImg else current.showImg
            if (cover != null) {
                // Requests a 960x540 (16:9) image, with the width capped at 960.
                ImageLoader.load(
                    UpnpControlLayout.bindingOf(control).upnpCover,
                    cover,
                    width = 960,
                    height = 540,
                    maxWidth = 960f
                )
            }
        }
    }
}
