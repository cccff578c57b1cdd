package com.selrevik.video.repo

import android.os.Parcelable
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrevik.video.bean.netapi.BaseMoreResponse
import kotlinx.coroutines.CancellationException

/**
 * A paging source over a paged reply whose items are shown as they come. Pages are keyed by the
 * reply's "start" cursor ("" for the first page); a reply that is not a success, or a failed
 * request, is a failed load that the list can retry.
 */
abstract class FlatPagingSource<T : Parcelable, R : BaseMoreResponse<T>> : PagingSource<String, T>() {
    /** The number of items the current load asks for. */
    var loadSize = 0
        private set

    abstract suspend fun loadPage(page: String): R

    override fun getRefreshKey(state: PagingState<String, T>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        return try {
            loadSize = params.loadSize
            val response = loadPage(params.key ?: "")
            if (!response.isSucceed) {
                LoadResult.Error(IllegalStateException(response.msg))
            } else {
                LoadResult.Page(response.list.orEmpty(), null, if (response.hasMore) response.start else null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
