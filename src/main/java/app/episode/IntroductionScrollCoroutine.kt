package app.episode

import com.selrevik.video.fragment.home.EpisodeIntroduction

/**
 * Scrolls the recommendation list to the top once after a reversal, clearing the flag; otherwise
 * it scrolls to the current episode.
 */
suspend fun EpisodeIntroduction.scrollIntroduction() {
    if (viewModel.reversed) {
        viewModel.reversed = false
        binding.recommendList.scrollToPosition(0)
    } else
        scrollToCurrentEpisode()
}
