package download

import com.j256.ormlite.dao.Dao
import com.selrevik.video.bean.parcel.Episode

/** Stores the failure reason the episode now holds. */
class FailedReasonUpdateTask(
    private val episode: Episode,
    private val database: DownloadRepository.Database,
    private val episodeRef: Dao<Episode, String>,
) : () -> Unit {
    override fun invoke() {
        episodeRef.update(episode)
    }
}
