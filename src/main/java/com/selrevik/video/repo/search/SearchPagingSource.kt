package com.selrevik.video.repo.search

import api.ApiService
import com.selrevik.video.bean.netapi.response.SearchResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FlatPagingSource

/**
 * The series matching [query], of search [type], in category [catId], page by page.
 */
class SearchPagingSource(
    private val api: ApiService,
    private val query: String,
    private val type: Int,
    private val catId: Int
) : FlatPagingSource<Series, SearchResponse>() {
    override suspend fun loadPage(page: String): SearchResponse = api.search(query, type, catId, page, loadSize)
}
