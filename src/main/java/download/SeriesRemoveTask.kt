/*
 * Deletes one series row by showIdCode when invoked; as a () -> Unit it fits
 * DownloadRepository.Writer.write.
 */
package download

import com.j256.ormlite.dao.Dao
import com.selrevik.video.bean.parcel.Series

/** Deletes the series row. */
class SeriesRemoveTask(
    private val showIdCode: String,
    private val database: DownloadRepository.Database,
    private val seriesRef: Dao<Series, String>,
) : () -> Unit {
    override fun invoke() {
        seriesRef.deleteById(showIdCode)
    }
}
