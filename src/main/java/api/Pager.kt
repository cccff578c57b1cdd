package api

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/** A pager of 20-item pages keyed by the server's "start" cursor. */
fun <T : Any> pager(factory: () -> PagingSource<String, T>): Pager<String, T> =
    Pager(PagingConfig(pageSize = 20, enablePlaceholders = false), pagingSourceFactory = factory)
