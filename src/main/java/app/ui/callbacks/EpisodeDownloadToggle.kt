/*
 * Two-flag callback that refreshes the fragment's episode list only when notify is true, then
 * always redraws the whole adapter.
 */
package app.ui.callbacks

import com.selrevik.video.fragment.EpisodeDownloadFragment

class EpisodeDownloadToggle(private val owner: EpisodeDownloadFragment) : (Boolean, Boolean) -> Unit {
    override fun invoke(show: Boolean, notify: Boolean) {
        val fragment = owner
        if (notify) {
            fragment.refreshEpisodeList()
        }
        fragment.adapter.notifyDataSetChanged()
    }
}
