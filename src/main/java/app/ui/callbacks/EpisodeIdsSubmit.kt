/*
 * No-argument callback that keeps the episode list given at construction and hands that same list
 * to the fragment's addEpisodes.
 */
package app.ui.callbacks

import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import java.util.ArrayList

class EpisodeIdsSubmit(private val owner: EpisodeDownloadFragment, private val ids: ArrayList<Episode>) : () -> Unit {
    override fun invoke() {
        owner.addEpisodes(ids)
    }
}
