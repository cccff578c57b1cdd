/*
 * Handles taps on episodes in the download list. If the episode's download state is completed, it
 * opens the video through MainActivity, using the series' showIdCode and a DOWNLOAD_EP page tag.
 * Otherwise it asks the fragment's actionHelper to toggle the episode's download and hands over an
 * EpisodeDownloadRefreshLambda.
 */
package app.ui.callbacks

import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageKey
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import download.SeriesDownloader

// the kind is not used by this listener
class EpisodeSelectListener(private val fragment: EpisodeDownloadFragment, kind: Int) :
    MultipleSelect2Adapter.OnItemClickListener, MultipleSelect2Adapter.OnItemSelectListener {
    override fun onItemClick(ep: Any?) {
        // The item is cast unchecked, so a null or non-Episode item throws here.
        val episode = ep as Episode
        val downloadEntity = SeriesDownloader.instance.getEpisodeProgress(episode)
        if (downloadEntity.state.isCompleted()) {
            (fragment.requireActivity() as MainActivity).openVideo(fragment.mSeries.showIdCode, episode, Page(PageKey.DOWNLOAD_EP))
        } else {
            fragment.actionHelper.toggleDownload(
                episode,
                this.fragment.mSeries,
                EpisodeDownloadRefreshLambda(fragment)
            )
        }
    }
}
