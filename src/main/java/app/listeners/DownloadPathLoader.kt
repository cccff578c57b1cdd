/*
 * Lists storage paths on the download dispatcher, wraps the finished list as one static page and
 * submits it to the activity's paging adapter; submitData resumes on the caller's context.
 */
package app.listeners

import androidx.paging.PagingData
import dispatch.AppDispatchers
import app.util.StorageUtils
import com.selrevik.video.activity.DownloadPathActivity
import kotlinx.coroutines.withContext

class DownloadPathLoader (private val activity : DownloadPathActivity){
    suspend fun load() {
        val adapter = activity.adapter
        val pagingData = PagingData.from(
            withContext(AppDispatchers.downloadPool) {
                return@withContext StorageUtils.listStoragePaths(activity)
            }
        )
        adapter.submitData(pagingData)
    }
}
