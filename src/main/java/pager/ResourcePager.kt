package pager

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/**
 * Pagers of the resource lists: pages of [pageSize], the first one too, no placeholders.
 */
object ResourcePager {
    fun <K : Any, V : Any> create(factory: () -> PagingSource<K, V>, pageSize: Int): Pager<K, V> =
        Pager(PagingConfig(pageSize = pageSize, enablePlaceholders = false, initialLoadSize = pageSize), pagingSourceFactory = factory)
}
