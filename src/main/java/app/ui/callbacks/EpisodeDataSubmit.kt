/*
 * No-argument callback that passes every item now in the fragment's adapter to addEpisodes.
 */
package app.ui.callbacks

import com.selrevik.video.fragment.EpisodeDownloadFragment

class EpisodeDataSubmit(private val owner: EpisodeDownloadFragment) : () -> Unit {
    override fun invoke() {
        val fragment = owner
        val episodes = fragment.adapter.data
        fragment.addEpisodes(episodes)
    }
}
