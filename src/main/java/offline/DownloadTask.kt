/*
 * Builds the queue-and-refresh callback, then lets the settings decide whether it runs now.
 */
package offline

import app.upnp.DownloadSettings
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series

/** Downloads the batch: through the mobile-data check, or at once. */
class DownloadTask(
    private val settings: DownloadSettings,
    private val episodes: List<Episode>,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val callback = DownloadCallback(episodes, series, refresh)
        // On false the callback runs here; on true it is left to the settings, which were handed
        // it.
        if (!settings.checkBeforeDownload(episodes, series, callback)) {
            callback()
        }
    }
}
