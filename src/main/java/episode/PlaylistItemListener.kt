package episode

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.home.EpisodeIntroduction

/** A tap on an episode of the introduction's playlist plays it. */
class PlaylistItemListener(private val fragment: EpisodeIntroduction) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        val model = fragment.viewModel
        val series = model.seriesData.value ?: return
        model.playEpisode(series, episode, model.sourcePage.value!!)
    }
}
