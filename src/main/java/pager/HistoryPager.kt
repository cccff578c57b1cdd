package pager

import androidx.paging.PagingSource
import api.CollectionApi
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.http.response.VideoHistoryResponse
import com.selrevik.video.repo.FlatPagingSource

/** The pages of the signed-in user's watch history, each series with its last episode. */
object HistoryPager {
    class Source : FlatPagingSource<Series, VideoHistoryResponse>() {
        override suspend fun loadPage(page: String): VideoHistoryResponse = CollectionApi.api.historyList(page, loadSize)
    }

    val sourceFactory: () -> PagingSource<String, Series> = { Source() }
}
