/*
 * Refresh callback for the download screen. When refreshAll is true it reloads the fragment's
 * episode list; otherwise it only redraws the existing adapter rows. The local flag is ignored.
 */
package app.ui.callbacks

import com.selrevik.video.fragment.EpisodeDownloadFragment

class EpisodeDownloadRefreshLambda(private val fragment: EpisodeDownloadFragment) :
    Function2<Boolean, Boolean, Unit> {
    override fun invoke(local: Boolean, refreshAll: Boolean) {
        if (refreshAll) {
            this.fragment.refreshEpisodeList()
        } else {
            this.fragment.adapter.notifyDataSetChanged()
        }
    }
}
