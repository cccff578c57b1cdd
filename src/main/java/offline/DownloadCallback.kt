package offline

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import download.SeriesDownloader

/** Queues the batch once the user has agreed to download it on mobile data, then refreshes. */
class DownloadCallback(
    private val episodes: List<Episode>,
    private val series: Series,
    private val refresh: (Boolean, Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        SeriesDownloader.instance.downloadEpisodes(ArrayList(episodes), series)
        refresh(false, true)
    }
}
