package api

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/**
 * Builds the app's pagers, with the page sizes the list screens use. [source] makes a new paging
 * source for each load and refresh, as a pager may not reuse one.
 */
object PagingHelper {
    fun <K : Any, V : Any> createPager(source: () -> PagingSource<K, V>): Pager<K, V> =
        Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 5, enablePlaceholders = false, initialLoadSize = 20, maxSize = 320),
            pagingSourceFactory = source,
        )
}
