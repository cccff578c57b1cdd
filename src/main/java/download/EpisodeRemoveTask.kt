/*
 * Deletes one episode row by its playIdCode when invoked; as a () -> Unit it fits
 * DownloadRepository.Writer.write.
 */
package download

import com.j256.ormlite.dao.Dao
import com.selrevik.video.bean.parcel.Episode

/** Deletes the episode's row. */
class EpisodeRemoveTask(
    private val episode: Episode,
    private val database: DownloadRepository.Database,
    private val episodeRef: Dao<Episode, String>,
) : () -> Unit {
    override fun invoke() {
        episodeRef.deleteById(episode.playIdCode)
    }
}
