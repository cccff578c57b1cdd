package episode

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.episode.scrollIntroduction
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.home.EpisodeIntroduction
import kotlinx.coroutines.launch

/**
 * The introduction's observers, by [kind]: 0 a picked index, 1 the series, 2 the episode list,
 * 3 the playing episode, 4 the related series, 5 the recommend history size, 6 the source page,
 * 7 the episode order, 8 the series as the signed-in user sees it.
 */
class IntroductionObserver(private val fragment: EpisodeIntroduction, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val series = fragment.viewModel.seriesData.value
        when (kind) {
            0, 6 -> {
                series?.let { fragment.updateSelectorLabels(it) }
                fragment.updateDownloadVisibility()
            }
            1 -> (value as Series?)?.let {
                fragment.updateSelectorLabels(it)
                fragment.updateLoadMoreVisibility(it)
                fragment.updateDownloadVisibility()
            }
            @Suppress("UNCHECKED_CAST")
            2 -> fragment.playListAdapter.submitList(value as List<Episode>?)
            3 -> {
                fragment.playListAdapter.notifyDataSetChanged()
                fragment.updateDownloadVisibility()
                fragment.scrollToCurrentEpisode()
            }
            4 -> {
                fragment.binding.loadingAnimation.hide()
                fragment.showRelatedSeries(value as List<Series>?)
            }
            5 -> fragment.updateRecommendVisibility()
            7 -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.scrollIntroduction() }
            else -> (value as Series?)?.let { fragment.updateLoadMoreVisibility(it) }
        }
    }
}
