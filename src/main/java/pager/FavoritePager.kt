/*
 * Supplies favourites paging sources, one new Source per factory call, each loading a page key
 * with loadSize.
 */
package pager

import androidx.paging.PagingSource
import api.CollectionApi
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.http.response.VideoFavoriteResponse
import com.selrevik.video.repo.FlatPagingSource

/** The pages of the signed-in user's favourites. */
object FavoritePager {
    class Source : FlatPagingSource<Series, VideoFavoriteResponse>() {
        override suspend fun loadPage(page: String): VideoFavoriteResponse = CollectionApi.api.favoriteList(page, loadSize)
    }

    /**
     * Paging needs a new source after each invalidation, so the lambda builds one per call.
     */
    val sourceFactory: () -> PagingSource<String, Series> = { Source() }
}
