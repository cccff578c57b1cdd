package com.selrevik.video.repo

import android.os.Parcelable
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrevik.video.bean.netapi.BaseMoreResponse
import kotlinx.coroutines.CancellationException
import viewmodel.home.tasks.PageLoader

/**
 * A paging source over a paged reply of [Block]s that the list shows as [Item] rows, made by
 * [loader] from each reply. Keys and failures as in FlatPagingSource; the first page's key is null.
 */
abstract class BasePagingSource<Block : Parcelable, Item : Any, Resp : BaseMoreResponse<Block>>(
    private val loader: PageLoader
) : PagingSource<String, Item>() {

    abstract suspend fun load(pageKey: String?): Resp

    override fun getRefreshKey(state: PagingState<String, Item>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Item> {
        return try {
            val response = load(params.key)
            if (!response.isSucceed) {
                LoadResult.Error(IllegalStateException(response.msg))
            } else {
                @Suppress("UNCHECKED_CAST")
                val rows = loader.rows(response, params.key == null) as List<Item>
                LoadResult.Page(rows, null, if (response.hasMore) response.start else null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
